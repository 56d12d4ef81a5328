package com.mivorio.dev518376.app526586;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One full-size photo of the viewer, with a caption area (title and caption) shown while captions
 * are on. A long press on the photo opens the screen's context menu.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    private ImageCache imageCache;
    private View captionArea;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
            boolean captionsVisible, ImageCache imageCache) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer, container, false);
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionArea = view.findViewById(R.id.caption_area);
        captionArea.setVisibility(args.getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);

        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        registerForContextMenu(photo);
        // A fragment restored by its pager comes without the cache.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(inflater.getContext());
        }
        String path = args.getString(ARG_PATH);
        photo.setTag(path);
        BitmapDrawable drawable = imageCache.get(path, new ImageLoadCallback(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
        return view;
    }

    /**
     * Shows or hides the caption area. The page on screen asks for it immediately, the pages beside
     * it with the pager's scroll; both change at once, since a page off screen shows no change.
     */
    public void setCaptionsEnabled(boolean enabled, boolean immediate) {
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, enabled);
        if (captionArea != null) {
            captionArea.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        captionArea = null;
    }
}
