/*
 * Shows a grid of device images loaded through a CursorLoader, groups them into folders for a
 * popup chooser, and reports picks to the host activity. onViewCreated reads the shared config,
 * builds the adapters and starts the loader. onLoadFinished turns each cursor row into a Photo,
 * files it under its parent directory and resets the grid to all photos. selectedPaths records the
 * ticked paths and is kept in step with the adapter by onItemClick, which also sends each change
 * to the host. The camera tile leaves through startActivityForResult and comes back in
 * onActivityResult through the shared cameraFile field.
 */
package com.elreza.groupphoto.utils.imageprocess.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.utils.album.ImageFolder;
import com.elreza.groupphoto.utils.album.Photo;
import com.elreza.groupphoto.utils.album.adapter.AlbumAdapter;
import com.elreza.groupphoto.utils.album.adapter.PhotoAdapter;
import com.elreza.groupphoto.utils.imageprocess.utils.FileUtils;
import com.elreza.groupphoto.utils.imageprocess.utils.ImageConfig;
import com.elreza.groupphoto.utils.imageprocess.utils.ImageSelectorLauncher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Gallery grid of ImageSelectorActivity: every image of the MediaStore, newest first, with a
 * folder list to narrow it. The config comes from ImageSelectorLauncher. In multi-select with a
 * limit above one, taps tick and untick photos; otherwise a tap hands the photo to the host as
 * clicked. The camera tile takes a picture and hands the file to the host.
 */
public class ImageSelectorFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>,
        AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Id of the only loader; it comes back as the id in onCreateLoader.
     */
    private static final int LOADER_ALL = 0;
    /**
     * Request code that onActivityResult matches to tell the camera result from any other.
     */
    private static final int REQUEST_CAMERA = 100;
    /**
     * Sets both the grid's column count and the cell width, which is the grid width divided by
     * COLUMNS.
     */
    private static final int COLUMNS = 3;

    /**
     * Index 0, the file path, is the column onLoadFinished reads; DATE_ADDED is the sort column.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED};

    private OnImageSelectListener listener;
    private ImageConfig config;
    private GridView gridView;
    private Button categoryButton;
    private ListPopupWindow folderPopup;
    private PhotoAdapter photoAdapter;
    private AlbumAdapter albumAdapter;

    /**
     * The list the grid shows; it is refilled in place, since PhotoAdapter keeps this reference.
     */
    private final List<Photo> photos = new ArrayList<>();
    /**
     * Every photo of the last load, in cursor order; showFolder copies it into photos for position
     * 0.
     */
    private final List<Photo> allPhotos = new ArrayList<>();
    private final List<ImageFolder> folders = new ArrayList<>();
    /**
     * Paths ticked in ticking mode. It bounds the count against getMaxCount and is handed to the
     * adapter on the first load.
     */
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Set after the first onLoadFinished, so a later reload does not call restoreSelection again.
     */
    private boolean selectionRestored;
    /**
     * The file the last camera launch writes to; onActivityResult reads it.
     */
    private File cameraFile;

    /**
     * Selected and deselected come only in ticking mode, clicked only outside it, and captured
     * after a successful camera shot.
     */
    public interface OnImageSelectListener {
        void onImageSelected(String path);

        void onImageDeselected(String path);

        void onImageClicked(String path);

        void onCameraCaptured(File file);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnImageSelectListener; any other context fails this
        // cast with a ClassCastException.
        listener = (OnImageSelectListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_selector, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        config = ImageSelectorLauncher.getConfig();
        // The original paths seed the selection. ArrayList.remove drops only the first "-1" entry
        // from the copy.
        if (config.getOriginalPaths() != null) {
            selectedPaths.addAll(config.getOriginalPaths());
            selectedPaths.remove("-1");
        }

        photoAdapter = new PhotoAdapter(getActivity(), photos, config);
        photoAdapter.setShowCamera(config.isShowCamera());
        // Check marks show only in ticking mode, the same test that onItemClick uses.
        photoAdapter.setShowCheck(isTicking());
        albumAdapter = new AlbumAdapter(getActivity(), config);

        gridView = (GridView) view.findViewById(R.id.grid);
        gridView.setNumColumns(COLUMNS);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(this);
        // Images are loaded only once the adapter knows the cell size, which needs the grid width.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener stays registered and runs on every layout pass. A width of 0 before
                // layout is skipped; a width of 1000 px gives cells of 333 px by integer division.
                if (gridView.getWidth() > 0) {
                    photoAdapter.setItemSize(gridView.getWidth() / COLUMNS);
                }
            }
        });

        categoryButton = (Button) view.findViewById(R.id.category_button);
        categoryButton.setText(R.string.album_all);
        categoryButton.setOnClickListener(this);

        // The query runs on a loader, results arrive in onLoadFinished, and later MediaStore
        // changes can deliver them again.
        getLoaderManager().initLoader(LOADER_ALL, null, this);
    }

    /**
     * Ticking only makes sense when more than one photo may be chosen.
     */
    private boolean isTicking() {
        return config.isMultiSelect() && config.getMaxCount() > 1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Photo photo = photoAdapter.getItem(position);
        // getItem gives null only for the camera tile.
        if (photo == null) {
            openCamera();
            return;
        }
        if (!isTicking()) {
            listener.onImageClicked(photo.path);
            return;
        }
        // Ticking toggles: a ticked path is removed; otherwise it is added unless the limit is
        // reached. With maxCount 9 and 9 ticked, a tenth tap only shows a toast and leaves both
        // the list and the adapter untouched.
        if (selectedPaths.contains(photo.path)) {
            selectedPaths.remove(photo.path);
            listener.onImageDeselected(photo.path);
        } else {
            if (selectedPaths.size() >= config.getMaxCount()) {
                Toast.makeText(getActivity(), "最多只能选择" + config.getMaxCount() + "张", Toast.LENGTH_SHORT).show();
                return;
            }
            selectedPaths.add(photo.path);
            listener.onImageSelected(photo.path);
        }
        // Reached only after selectedPaths has changed, so the adapter's tick follows the same
        // photo.
        photoAdapter.toggleSelection(photo);
    }

    /**
     * The category button opens the folder list under it.
     */
    @Override
    public void onClick(View v) {
        // The popup is built on the first click and reused afterwards; being modal, it takes
        // touches until dismissed.
        if (folderPopup == null) {
            folderPopup = new ListPopupWindow(getActivity());
            folderPopup.setAdapter(albumAdapter);
            folderPopup.setAnchorView(categoryButton);
            folderPopup.setModal(true);
            folderPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showFolder(position);
                    folderPopup.dismiss();
                }
            });
        }
        if (folderPopup.isShowing()) {
            folderPopup.dismiss();
        } else {
            folderPopup.show();
            // The list view exists only once the popup is shown, so the current folder is
            // highlighted after show().
            folderPopup.getListView().setSelection(albumAdapter.getSelectedIndex());
        }
    }

    /**
     * Position 0 is every photo; any other position is a folder of the album list.
     */
    private void showFolder(int position) {
        // The index is stored first so the popup highlights this folder when it is reopened.
        albumAdapter.setSelectedIndex(position);
        ImageFolder folder = albumAdapter.getItem(position);
        photos.clear();
        if (folder == null) {
            photos.addAll(allPhotos);
            categoryButton.setText(R.string.album_all);
        } else {
            photos.addAll(folder.images);
            categoryButton.setText(folder.name);
        }
        photoAdapter.notifyDataSetChanged();
        // The grid returns to the top because the content under the old scroll position has been
        // replaced.
        gridView.smoothScrollToPosition(0);
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity is null when no app handles image capture; then no file is created and a
        // toast is shown instead.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            // The file is created before launch and kept in cameraFile, since the camera app
            // writes into it through EXTRA_OUTPUT and the result arrives later.
            cameraFile = FileUtils.createImageFile(getActivity(), config.getFilePath());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Toast.makeText(getActivity(), R.string.camera_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A picture that was taken goes to the host; a cancelled one leaves an empty file, which is
     * deleted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null cameraFile means no capture was launched from here, so the result is ignored.
        if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            if (resultCode == Activity.RESULT_OK) {
                listener.onCameraCaptured(cameraFile);
            } else if (cameraFile.exists()) {
                cameraFile.delete();
            }
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // Only JPEG and PNG rows are returned, newest first by DATE_ADDED. As a result, allPhotos
        // and each folder's cover start with the newest image.
        return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    /**
     * Rebuilds the photo list and the folders from the cursor. Files that no longer exist are
     * skipped. The preselected paths are ticked on the first load only.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        if (data == null) {
            return;
        }
        // Both lists are rebuilt from scratch on each delivery.
        allPhotos.clear();
        folders.clear();
        if (data.moveToFirst()) {
            do {
                String path = data.getString(data.getColumnIndexOrThrow(PROJECTION[0]));
                File file = path == null ? null : new File(path);
                // Rows with a null path, or whose file is missing from disk, are skipped, so
                // neither the grid nor any folder holds them.
                if (file == null || !file.exists()) {
                    continue;
                }
                Photo photo = new Photo(path);
                allPhotos.add(photo);

                File dir = file.getParentFile();
                ImageFolder folder = new ImageFolder();
                folder.dir = dir.getAbsolutePath();
                // indexOf compares by ImageFolder.equals, with only dir set on the probe. For
                // /a/x.jpg, /a/y.jpg and /b/z.jpg the result is folder a with 2 images and cover
                // x, then folder b with 1 image.
                int index = folders.indexOf(folder);
                if (index < 0) {
                    folder.name = dir.getName();
                    folder.cover = photo;
                    folder.images = new ArrayList<>();
                    folders.add(folder);
                } else {
                    folder = folders.get(index);
                }
                folder.images.add(photo);
            } while (data.moveToNext());
        }

        // setAlbums appends, so the old folders are cleared first.
        albumAdapter.setAlbums(null);
        albumAdapter.setAlbums(folders);
        // Each load resets the grid to all photos at position 0, whatever folder was shown before.
        showFolder(0);
        if (!selectionRestored) {
            selectionRestored = true;
            // The preselected paths are passed once, after showFolder has filled photos.
            photoAdapter.restoreSelection(selectedPaths);
        }
    }

    /**
     * Nothing is held from the cursor, since rows were copied into Photo objects, so there is
     * nothing to drop here.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }
}
