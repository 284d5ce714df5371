/*
 * Builds one photo page from its argument bundle and adds a Share item to the options menu.
 * newInstance puts source, title, caption and both flags in the arguments, onCreateView reads them
 * to fill the page and start loading the photo through ImageCache, and setOverlayVisible writes
 * the overlay flag back into them so a rebuilt view keeps it. Share fills a dialog from
 * ChooserHistoryModel's activity list, keeps it current while the dialog is shown, starts the
 * chosen activity on a tap and sets a default on a long press.
 */
package com.obvoto.devkeligia.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of a viewer: the photo, with its title and caption on an overlay. A tap on the photo
 * goes to the viewer activity, which is a View.OnClickListener.
 */
public final class PhotoViewerFragment extends Fragment
{
    private static final String ARG_SOURCE = "source";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_OVERLAY_VISIBLE = "overlay_visible";
    private static final String ARG_CAPTIONS_ENABLED = "captions_enabled";
    /**
     * One above Menu.FIRST, the id the viewer activities use for their wallpaper item, so the two
     * menu items are told apart.
     */
    static final int MENU_SHARE = Menu.FIRST + 1;
    private View overlay;

    public static PhotoViewerFragment newInstance(String source, String title, String caption, boolean overlayVisible, boolean captionsEnabled)
    {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SOURCE, source);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_OVERLAY_VISIBLE, overlayVisible);
        args.putBoolean(ARG_CAPTIONS_ENABLED, captionsEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is never called and Share is not shown.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView)view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        TextView caption = (TextView)view.findViewById(R.id.caption);
        caption.setText(args.getString(ARG_CAPTION));
        caption.setVisibility(args.getBoolean(ARG_CAPTIONS_ENABLED) ? View.VISIBLE : View.GONE);
        overlay = view.findViewById(R.id.overlay);
        overlay.setVisibility(args.getBoolean(ARG_OVERLAY_VISIBLE) ? View.VISIBLE : View.GONE);

        ImageView photo = (ImageView)view.findViewById(R.id.photo);
        // The host activity must implement View.OnClickListener, or this cast throws
        // ClassCastException.
        photo.setOnClickListener((View.OnClickListener)getActivity());
        String source = args.getString(ARG_SOURCE);
        // The tag holds the source while the photo is still loading; it is cleared below when the
        // cache returns the drawable at once.
        photo.setTag(source);
        BitmapDrawable drawable = ImageCache.getInstance(getActivity()).loadDrawable(source, new ThumbnailCallback(photo, source));
        if(drawable != null)
        {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        return view;
    }

    /**
     * Shows or hides the title and caption of this page, now and when its view is built again.
     */
    public final void setOverlayVisible(boolean visible)
    {
        getArguments().putBoolean(ARG_OVERLAY_VISIBLE, visible);
        // overlay is null until onCreateView has run; the flag stored in the arguments still takes
        // effect when the view is built.
        if(overlay != null)
            overlay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        menu.add(Menu.NONE, MENU_SHARE, Menu.NONE, R.string.share);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // Returning false lets the activity and other fragments handle their own items.
        if(item.getItemId() != MENU_SHARE)
            return false;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Title and caption on two lines: title A with caption B gives A, a newline, then B.
        intent.putExtra(Intent.EXTRA_TEXT, getArguments().getString(ARG_TITLE) + "\n" + getArguments().getString(ARG_CAPTION));
        final ChooserHistoryModel model = ChooserHistoryModel.getInstance(getActivity(), "share_history");
        model.setIntent(intent);
        final PackageManager packageManager = getActivity().getPackageManager();
        final ArrayAdapter<CharSequence> labels = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.select_dialog_item);
        // The model may re-sort once its history is read: the list follows it while it is shown.
        final DataSetObserver observer = new DataSetObserver() {
            public void onChanged()
            {
                labels.clear();
                for(int i = 0; i < model.getActivityCount(); i++)
                    labels.add(model.getActivity(i).loadLabel(packageManager));
            }
        };
        // Fills the list at once, before any change notice from the model.
        observer.onChanged();
        model.registerObserver(observer);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.share).setAdapter(labels, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                Intent chosen = model.chooseActivity(which);
                // chooseActivity may return null; then nothing is started.
                if(chosen != null)
                    startActivity(chosen);
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog)
            {
                // Registering when the dialog opens and unregistering here keeps the observer
                // attached only while this dialog exists.
                model.unregisterObserver(observer);
            }
        }).show();
        // The list view is taken after show; a long press sets the default activity, and returning
        // true consumes it so no item click follows.
        dialog.getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                model.setDefaultActivity(position);
                return true;
            }
        });
        return true;
    }
}
