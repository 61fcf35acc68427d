package in.lorvitor.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileOutputStream;
import java.io.IOException;

import in.lorvitor.app.R;

/**
 * The image crop step of the document uploads (extras SourcePath, DestinationPath, RequestCode):
 * shows the picked image; Done writes it as a JPEG to the destination and returns RESULT_OK with
 * the destination in "cropPath". A plain stand-in for a crop library: the image is kept whole.
 */
public class ImageCropScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        final String destination = extras == null ? null : extras.getString("DestinationPath");
        final Bitmap image = extras == null ? null : BitmapFactory.decodeFile(extras.getString("SourcePath"));
        if (image == null || destination == null) {
            Toast.makeText(this, R.string.Failed_to_load_image_data_msg, Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(image);
        preview.setAdjustViewBounds(true);
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button done = new Button(this);
        done.setText(R.string.done_without_tab);
        root.addView(done);
        setContentView(root);
        done.setOnClickListener(v -> {
            try (FileOutputStream out = new FileOutputStream(destination)) {
                image.compress(Bitmap.CompressFormat.JPEG, 90, out);
                setResult(Activity.RESULT_OK, new Intent().putExtra("cropPath", destination));
            } catch (IOException e) {
                Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_CANCELED);
            }
            finish();
        });
    }
}
