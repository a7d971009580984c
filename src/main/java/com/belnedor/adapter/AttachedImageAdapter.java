/*
 * Shows each attached image path as a row of thumbnails and drives a shared preview ImageView from
 * them. getView inflates or reuses a row, loads the thumbnail through readBitmap, and gives each
 * row two listeners: a tap shows the full image in the preview, and a long press asks whether to
 * clear it. The adapter reads paths from the list passed in but never changes that list.
 */
package com.belnedor.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melvolio.banglanote.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class AttachedImageAdapter extends BaseAdapter {
    /**
     * Reassigned on each getView call; the listeners use the clicked view and their row's path.
     */
    ViewHolder viewHolder = null;
    private LayoutInflater inflater;
    private ArrayList<String> imageList;
    private ImageView previewIv;
    private Activity context;
    private Bitmap previewBM;
    private Bitmap thumbnailBM;

    public AttachedImageAdapter(Activity c, ArrayList<String> list, ImageView previewIv) {
        context = c;
        imageList = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.previewIv = previewIv;

    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows instead of throwing.
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the path; callers read the path from imageList by
        // index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when a
        // row is first inflated.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.attached_image_row, null);
            viewHolder = new ViewHolder();
            viewHolder.iv = rowView.findViewById(R.id.imageView1);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        final String path = imageList.get(position);
        // Thumbnails sit beside the full image: for "/x/a.jpg" this reads "/x/a.jpg_thumb".
        String thumbPath = path + "_thumb";
        Uri imageUri = Uri.fromFile(new File(thumbPath));
        // readBitmap returns null when the thumbnail can't be opened; the drawable is still built
        // and set.
        final BitmapDrawable bd = new BitmapDrawable(readBitmap(imageUri));
        viewHolder.iv.setBackgroundDrawable(bd);
        // Each bind sets a new listener that captures this row's final path, so a recycled view
        // follows its new position.
        viewHolder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (previewBM != null) {
                    previewBM.recycle();
                }
                // The preview loads the full-size file, not the thumbnail.
                previewIv.setImageURI(Uri.fromFile(new File(path)));

            }
        });
        viewHolder.iv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Do you want to delete the attached image?")
                        .setCancelable(false)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    // Confirming only clears the pressed thumbnail and the
                                    // preview, then stores a new random int under "pref"; the path
                                    // stays in imageList and no file is removed here.
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        ((ImageView) v).setImageBitmap(null);
                                        previewIv.setImageBitmap(null);
                                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                                        Editor e = sp.edit();
                                        // commit writes synchronously, and a random value almost
                                        // always differs from the stored one, which is what
                                        // shared-preference change listeners react to.
                                        e.putInt("pref", new Random().nextInt()).commit();
                                    }
                                }
                        )
                        .setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.cancel();
                                    }
                                }
                        );
                AlertDialog alert = builder.create();
                alert.show();

                return false;
            }
        });

        return rowView;
    }

    /**
     * Opens the URI read-only through the content resolver and decodes it; a missing file is
     * logged and gives null, while a failed close still returns the decoded bitmap.
     */
    public Bitmap readBitmap(Uri selectedImage) {
        Bitmap bm = null;

        AssetFileDescriptor fileDescriptor = null;
        try {
            fileDescriptor = context.getContentResolver().openAssetFileDescriptor(selectedImage, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Decoding runs in finally but only when a descriptor was obtained, so the not-found
            // path skips it.
            if (fileDescriptor != null) {
                try {
                    bm = BitmapFactory.decodeFileDescriptor(
                            fileDescriptor.getFileDescriptor());
                    fileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return bm;
    }

    static class ViewHolder {
        ImageView iv;
    }


}
