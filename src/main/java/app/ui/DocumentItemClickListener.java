package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ItemClickSupport;

/** A tap on a document of the KYC grid: its picture is taken or picked (camera or gallery, then cropped). */
public class DocumentItemClickListener implements ItemClickSupport.OnItemClickListener {
    public final AccountSetupFragment owner;

    public DocumentItemClickListener(AccountSetupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        owner.showImagePicker(owner.documents.get(position).requestCode);
    }
}
