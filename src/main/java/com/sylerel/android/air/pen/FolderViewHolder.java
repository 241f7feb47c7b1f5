/*
 * Holds the child views of one grid cell. It finds each child by id the first time it is asked for
 * and returns the cached view after that.
 */
package com.sylerel.android.air.pen;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class FolderViewHolder
{
    final PhotoFoldersAdapter adapter;
    /**
     * The cell's root view; every lookup below searches only inside it.
     */
    private View itemView;
    private TextView textView;
    private ImageView imageView;
    private ProgressBar progressBar;
    private CheckBox checkBox;

    public FolderViewHolder(PhotoFoldersAdapter adapter, View baseView)
    {
        this.adapter = adapter;
        itemView = baseView;
    }

    public TextView getTextView()
    {
        // If the id is not in this layout, findViewById returns null, nothing is cached, and the
        // search runs again on the next call.
        if (textView == null)
        {
            textView = (TextView) itemView.findViewById(R.id.text);
        }

        return textView;
    }

    public ImageView getImageView()
    {
        if (imageView == null)
        {
            imageView = (ImageView) itemView.findViewById(R.id.image);
        }

        return imageView;
    }

    public ProgressBar getProgressBar()
    {
        if (progressBar == null)
        {
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
        }

        return progressBar;
    }

    public CheckBox getCheckBox()
    {
        if (checkBox == null)
        {
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        }

        return checkBox;
    }
}
