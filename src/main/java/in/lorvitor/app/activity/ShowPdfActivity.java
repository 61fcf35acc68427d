package in.lorvitor.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import in.lorvitor.app.R;

/**
 * Shows the first page of a chosen PDF (extra "path") for the agent to confirm: Use answers the path as
 * "pdfPath", Cancel answers "-1".
 */
public class ShowPdfActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pdf);
        final String path = getIntent().getStringExtra("path");
        try (ParcelFileDescriptor file = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(file); PdfRenderer.Page page = renderer.openPage(0)) {
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            ((ImageView) findViewById(R.id.imgPdfPage)).setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            answer("-1");
            return;
        }
        findViewById(R.id.btnUsePdf).setOnClickListener(v -> answer(path));
        findViewById(R.id.btnCancel).setOnClickListener(v -> answer("-1"));
    }

    private void answer(String pdfPath) {
        setResult(RESULT_OK, new Intent().putExtra("pdfPath", pdfPath));
        finish();
    }
}
