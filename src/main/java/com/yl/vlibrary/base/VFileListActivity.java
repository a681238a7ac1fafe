/*
 * Screens built on this class request storage write access in initData. The grant reaches
 * onPermissionsResult, where the subclass calls showFiles with a title, a folder and endings.
 * showFiles walks the folder tree once, fixes the list of matches, and binds each row to a
 * thumbnail, a name and a click that goes to onChoose. openFile and uri turn a path into a view
 * intent that carries a content URI from the app's FileProvider.
 */
package com.yl.vlibrary.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.yl.vlibrary.R;
import com.yl.vlibrary.utils.GlideLoadUtils;
import com.yl.vlibrary.utils.RecyclerViewHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of the files under one folder with the given endings, with an empty state; once storage
 * may be read, the subclass calls showFiles from onPermissionsResult. Tapping a row calls
 * onChoose, which opens the file for viewing or playing.
 */
public abstract class VFileListActivity extends VBaseActivity {
    /**
     * The endings are lower case because collect compares them with the lower-cased file name.
     */
    public static final String[] PHOTO = {".jpg", ".jpeg", ".png"};
    public static final String[] VIDEO = {".mp4", ".3gp", ".mkv", ".mov"};
    public static final String[] AUDIO = {".mp3", ".m4a", ".aac", ".wav"};

    protected TextView tvTitle;
    protected RecyclerView recyclerView;
    protected View llNoData;

    @Override
    protected int intiLayout() {
        return R.layout.v_file_list;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recycler_view);
        llNoData = findViewById(R.id.ll_no_data);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        // The request uses code 1001 with tipRefused set, so a refusal shows a toast and the list
        // stays unfilled.
        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001, true);
    }

    protected void showFiles(String title, File folder, String... endings) {
        tvTitle.setText(title);
        // The list is built once here, so files added later appear only after showFiles runs
        // again.
        List<String> files = collect(folder.listFiles(), new ArrayList<>(), endings);
        llNoData.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.v_item_file, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String path = files.get(position);
                GlideLoadUtils.loadResource(VFileListActivity.this, path, (ImageView) holder.itemView.findViewById(R.id.iv_thumb));
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(new File(path).getName());
                // Subclasses override onChoose to return the path instead of opening the file.
                holder.itemView.setOnClickListener(v -> onChoose(path));
            }

            @Override
            public int getItemCount() {
                return files.size();
            }
        });
    }

    protected void onChoose(String path) {
        openFile(this, path);
    }

    /**
     * Adds to out the paths of the files among files, and in their folders, that end with one of
     * endings; files may be null.
     */
    public static List<String> collect(File[] files, List<String> out, String... endings) {
        if (files == null) {
            return out;
        }
        // Folders are searched depth-first at any depth, and the order follows listFiles, which is
        // unspecified.
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file.listFiles(), out, endings);
                continue;
            }
            for (String ending : endings) {
                // Matching ignores case: "Clip.MP4" lowers to "clip.mp4" and matches ".mp4". The
                // break adds each file at most once.
                if (file.getName().toLowerCase().endsWith(ending)) {
                    out.add(file.getPath());
                    break;
                }
            }
        }
        return out;
    }

    /**
     * Offers the file to the apps that can view or play it.
     */
    public static void openFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Takes the text after the last dot, so "/x/a.mp4" gives "mp4" and then the type
        // "video/mp4". An unknown extension gives a null type. With no dot, lastIndexOf returns -1
        // and the whole path is used.
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        intent.setDataAndType(uri(context, new File(path)), MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
        // The read permission lets the chosen app open the content URI, and NEW_TASK lets a
        // context that is not an activity start it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static Uri uri(Context context, File file) {
        // The authority is the package name plus ".fileprovider", and getUriForFile throws for a
        // file outside the provider's configured roots.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
