/*
 * Receives the list of uploaded documents for UploadsFragment and shows their front, side and
 * interior images. On a success status it refills the fragment's documentList and the static
 * uploadedItems and uploadedDocuments lists shared through UploadsFragment. It then picks one
 * image URL per type and loads each with Glide into ivFront, ivSide or ivInterior. A failed status
 * shows the server message when there is one, while a blank response or an empty image list shows
 * No Data Found. Exceptions show a generic error toast.
 */
package app.ui;

import static app.ui.UploadsFragment.uploadedDocuments;
import static app.ui.UploadsFragment.uploadedItems;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.data.DocumentItem;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import in.lorvitor.app.R;

public class ProductImagesCallback implements ResponseCallback {
    /**
     * Gives access to the context, the three image views, documentList and the lastLabel,
     * lastTitle and lastValue fields.
     */
    public final UploadsFragment fragment;

    public ProductImagesCallback(UploadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Cleared first, so a null, blank or failed response also leaves documentList empty.
            fragment.documentList.clear();
            Log.e("onSuccessResponse: ", String.valueOf(response));
            if (response != null && !response.trim().isEmpty()) {
                // A failed status returns with or without a message, and touches nothing else.
                if (!ResponseParser.isSuccess(response)) {
                    final String error = ResponseParser.getErrorMessage(response);
                    if (error != null) {
                        Toast.makeText(this.fragment.context, this.fragment.context.getResources().getString(R.string.Error_Occurred_colon_space) + error, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                }
                // These static lists are shared through UploadsFragment, so they are cleared
                // before being refilled.
                uploadedItems.clear();
                fragment.documentList.clear();
                uploadedDocuments.clear();
                fragment.documentList.addAll(ResponseParser.parseDocuments(response));
                // Each pass assigns that document's images list to uploadedItems. After the loop
                // it is the list of the last entry only: documents with 2, 0 and 5 images leave
                // uploadedItems holding the third document's 5. If documentList is empty,
                // uploadedItems stays the cleared list.
                for (int i = 0; i < fragment.documentList.size(); i++) {
                    uploadedItems = fragment.documentList.get(i).images;
                }
                for (int i = 0; i < uploadedItems.size(); i++) {
                    // Each image is copied into a DocumentItem with the fixed values 0 and "false"
                    // for the last two arguments.
                    DocumentItem document = new DocumentItem(
                            uploadedItems.get(i).imageUrl,
                            uploadedItems.get(i).imageType,
                            uploadedItems.get(i).status,
                            uploadedItems.get(i).remark,
                            uploadedItems.get(i).createdAt,
                            uploadedItems.get(i).documentId, 0, "false");
                    uploadedDocuments.add(document);
                }
                // With no images the No Data Found toast is shown and the image views are left
                // untouched.
                if (uploadedItems.size() != 0) {
                    // Reset so that a type missing from this response does not keep a URL from an
                    // earlier one.
                    this.fragment.lastLabel = "";
                    this.fragment.lastTitle = "";
                    this.fragment.lastValue = "";

                    // Types are compared ignoring case, and a later entry of the same type wins:
                    // Front at index 0 and at index 3 leaves index 3's URL. lastLabel holds Front,
                    // lastTitle Side and lastValue Interior. An image with a null imageType makes
                    // equalsIgnoreCase throw, which ends in the catch below.
                    for (int i = 0; i < uploadedItems.size(); i++) {
                        if (uploadedItems.get(i).imageType.equalsIgnoreCase("Front")) {
                            this.fragment.lastLabel = uploadedItems.get(i).imageUrl;
                        }
                        if (uploadedItems.get(i).imageType.equalsIgnoreCase("Side")) {
                            this.fragment.lastTitle = uploadedItems.get(i).imageUrl;
                        }
                        if (uploadedItems.get(i).imageType.equalsIgnoreCase("Interior")) {
                            this.fragment.lastValue = uploadedItems.get(i).imageUrl;
                        }
                    }
                    // A Front URL is loaded as a bitmap with its size overridden to 600 by 150.
                    if ((!TextUtils.isEmpty(this.fragment.lastLabel))) {
                        RequestBuilder<Bitmap> thumnails = Glide.with(this.fragment.getActivity())
                                .asBitmap()
                                .load(fragment.lastLabel)
                                .apply(new RequestOptions().override(600, 150));
                        thumnails.into(new BitmapImageViewTarget(this.fragment.ivFront) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> anim) {
                                // The bitmap is set on the view directly after the superclass
                                // call.
                                super.onResourceReady(bitmap, anim);
                                fragment.ivFront.setImageBitmap(bitmap);
                            }
                        });
                    } else {
                        // Without a Front URL, a request is still made with an empty string model,
                        // so ivFront gets a new Glide request in place of any earlier one.
                        RequestBuilder<Bitmap> thumnails = Glide.with(this.fragment.getActivity())
                                .asBitmap()
                                .load("")
                                .apply(new RequestOptions().override(600, 150));
                        thumnails.into(new BitmapImageViewTarget(this.fragment.ivFront) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> anim) {
                                super.onResourceReady(bitmap, anim);
                                fragment.ivFront.setImageBitmap(bitmap);
                            }
                        });
                    }
                    // Same as Front, for the Side URL and ivSide.
                    if ((!TextUtils.isEmpty(this.fragment.lastTitle))) {
                        RequestBuilder<Bitmap> thumnails = Glide.with(this.fragment.getActivity())
                                .asBitmap()
                                .load(fragment.lastTitle)
                                .apply(new RequestOptions().override(600, 150));
                        thumnails.into(new BitmapImageViewTarget(this.fragment.ivSide) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> anim) {
                                super.onResourceReady(bitmap, anim);
                                fragment.ivSide.setImageBitmap(bitmap);
                            }
                        });
                    } else {
                        // With no Side URL, ivSide still gets a request, with an empty string
                        // model.
                        RequestBuilder<Bitmap> thumnails = Glide.with(this.fragment.getActivity())
                                .asBitmap()
                                .load("")
                                .apply(new RequestOptions().override(600, 150));
                        thumnails.into(new BitmapImageViewTarget(this.fragment.ivSide) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> anim) {
                                super.onResourceReady(bitmap, anim);
                                fragment.ivSide.setImageBitmap(bitmap);
                            }
                        });
                    }
                    // Same as Front, for the Interior URL and ivInterior.
                    if ((!TextUtils.isEmpty(this.fragment.lastValue))) {
                        RequestBuilder<Bitmap> thumnails = Glide.with(this.fragment.getActivity())
                                .asBitmap()
                                .load(fragment.lastValue)
                                .apply(new RequestOptions().override(600, 150));
                        thumnails.into(new BitmapImageViewTarget(this.fragment.ivInterior) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> anim) {
                                super.onResourceReady(bitmap, anim);
                                fragment.ivInterior.setImageBitmap(bitmap);
                            }
                        });
                    } else {
                        // With no Interior URL, ivInterior still gets a request, with an empty
                        // string model.
                        RequestBuilder<Bitmap> thumnails = Glide.with(this.fragment.getActivity())
                                .asBitmap()
                                .load("")
                                .apply(new RequestOptions().override(600, 150));
                        thumnails.into(new BitmapImageViewTarget(this.fragment.ivInterior) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> anim) {
                                super.onResourceReady(bitmap, anim);
                                fragment.ivInterior.setImageBitmap(bitmap);
                            }
                        });
                    }
                } else {
                    Toast.makeText(this.fragment.context, this.fragment.context.getResources().getString(R.string.No_Data_Found), Toast.LENGTH_SHORT).show();
                }
            } else {
                String tag = UploadsFragment.TAG;
                // A null or blank response is logged under the fragment's TAG and reported as no
                // data.
                Log.e(UploadsFragment.TAG, "onSuccess: null response");
                Toast.makeText(this.fragment.context, this.fragment.context.getResources().getString(R.string.No_Data_Found), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A parse failure or a null field ends here with a generic something-wrong toast;
            // documentList may already have been cleared by then.
            e.printStackTrace();
            Toast.makeText(this.fragment.context, AppUtils.appendResString(this.fragment.context, R.string.Error_Occurred_colon_space, new StringBuilder())
                    .append(fragment.context.getResources().getString(R.string.something_wrong)).toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String error) {
        String tag = UploadsFragment.TAG;
        AppUtils.logError("onErrorResponse: ", error, UploadsFragment.TAG);
        // A null error is only logged, with no toast.
        if (error != null)
            Toast.makeText(this.fragment.context, AppUtils.buildErrorMessage(this.fragment.context, R.string.Error_Occurred_space, new StringBuilder(), error), Toast.LENGTH_SHORT).show();
    }
}
