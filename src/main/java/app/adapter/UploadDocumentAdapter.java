/*
 * Shows one row per KycDocument in a RecyclerView, each with the document's name and either its
 * image or an upload icon. onBindViewHolder trims the name and breaks long names onto two lines.
 * When an image path is present, Glide loads it with a cross-fade and an UploadImageListener built
 * on this adapter. Otherwise the upload drawable is set directly.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.model.KycDocument;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class UploadDocumentAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<KycDocument> documents;

    public UploadDocumentAdapter(Context context,ArrayList<KycDocument> documents){
        this.context = context;
        this.documents = documents;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DocumentViewHolder(LayoutInflater.from(context).inflate(R.layout.row_ekyc_upload_document,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DocumentViewHolder documentViewHolder = (DocumentViewHolder) holder;
        KycDocument document = documents.get(position);

        // Trimming first keeps surrounding spaces out of the length test and ensures the split
        // space is never the last character, so the second line is never empty.
        String fullString = document.documentName.toString().trim();

        // Long names are split onto two lines at the last space
        if(fullString.length()>12 && fullString.contains(" ")){
            // Only the last space becomes the line break. For example, "Aadhaar Card Front" (18
            // characters) becomes "Aadhaar Card" over "Front", while "PAN Card" (8 characters)
            // stays on one line.
            int pos = fullString.lastIndexOf(" ");

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(fullString.substring(0,pos));
            stringBuilder.append("\n");
            stringBuilder.append(fullString.substring(pos+1));
            documentViewHolder.documentName.setText(stringBuilder);
        }else {
            documentViewHolder.documentName.setText(fullString);
        }

        // With no image path the upload icon is set explicitly, which also replaces any image a
        // recycled row still shows.
        if (document.imagePath != null) {
            Glide.with(context)
                    .load(document.imagePath)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(new UploadImageListener(UploadDocumentAdapter.this))
                    .into(documentViewHolder.documentImage);
        }else {
            documentViewHolder.documentImage.setImageResource(R.drawable.ic_upload_white);
        }
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder{

        public ImageView documentImage;
        public MaterialTextView documentName;

        public DocumentViewHolder(@NonNull View itemView) {
            super(itemView);
            documentImage = itemView.findViewById(R.id.imgDocumentPic);
            documentName = itemView.findViewById(R.id.tv_document_name);
        }
    }
}
