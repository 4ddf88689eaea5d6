/*
 * onCreateView resets Counter, then FindControls sizes the picture area and wires the buttons and
 * the two bars. BindFilters, BindColours and BindFonts then fill the fixed lists, while the
 * sticker lists are filled only when their panels open. Moving between panels goes through flyOut,
 * with Counter set at the same time, so back handling and the check button know what is open. The
 * picture is built in layers: gpuImageView draws FinalBitmap with a filter or blur, and textbubble
 * and added stickers sit over it in MainContainerArea. SaveImage renders that area. The static
 * helpers use mContext and the static views, so they need onCreateView to have run first.
 */
package com.soltevex.photoeditor.LightLeaks.fragment.filter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soltevex.photoeditor.CommonPlace.AllInterstitialAdPriority;
import com.soltevex.photoeditor.CommonPlace.onInterstitialAdsClose;
import com.soltevex.photoeditor.GPUImageFilterTools;
import com.soltevex.photoeditor.LightLeaks.adapter.LightLeakesStickerAdapter;
import com.soltevex.photoeditor.LightLeaks.adapter.LightLeakesTextFontsAdapter;
import com.soltevex.photoeditor.PhotoArt.activity.PhotoArtFrameActivity;
import com.soltevex.photoeditor.PhotoArt.fragment.filter.PhotoArtStickerSupplierFragment;
import com.soltevex.photoeditor.PhotoLab.activities.PhotoLabFrameActivity;
import com.soltevex.photoeditor.PhotoLab.fragments.filter.PhotoLabStickerSupplierFragment;
import com.soltevex.photoeditor.R;
import com.soltevex.photoeditor.Utils.CommonUtilities;
import com.soltevex.photoeditor.activities.GalleryView;
import com.soltevex.photoeditor.adapter.DatabaseAdapter;
import com.soltevex.photoeditor.bean.DataModel;
import com.soltevex.photoeditor.bean.StickerBean;
import com.soltevex.photoeditor.bean.StickerCategoryBean;
import com.soltevex.photoeditor.courveFilters.FilterEffect;
import com.soltevex.photoeditor.multiTouchLib.MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * The final editor of the three tools: shows CommonUtilities.FinalBitmap with a menu of panels
 * (filters, blur, stickers, ABC letters, text) and saves the picture into My Work.
 * PhotoArtFinalImageFragment and PhotoLabFinalImageFragment are this class under their tools'
 * names, so the static views and Counter below are shared by the three tools; they refer to the
 * views of the instance that last ran onCreateView. Counter names the open panel (see the Frame
 * activities' onBackPressed): 0 menu, 1 filters, 12 filter strength, 2 blur, 3/11 sticker or
 * letter categories, 4 stickers, 5 text, 6 colours, 7 text size, 8 fonts, 9/10 downloads.
 */
public class LightLeakesFinalImageFragment extends Fragment implements View.OnClickListener {
    /**
     * Set to 0 in onCreateView and changed by Open, by filter and category taps and by
     * OpenSupplier; the blur bar reads it to choose its job.
     */
    public static int Counter = 0;
    /**
     * Chooses the query in getStickers: "Sticker" reads stickers, any other value reads letters.
     * It is set before the category list is built.
     */
    public static String CategoryName = "Sticker";
    public static ImageView imgButtonImage, imgTextClose;
    public static TextView textbubble;
    public static View LL_MainMenu, LL_FilterMainMenu, LL_FilterMenu, LL_FilterSubMenu, fragment_Blur,
            LL_TextMainLayout, DownloadFragment, MainContainerArea;
    public static RecyclerView StickerCategory, Sticker_recycler_view, top_recycler_view, Fonts_recycler_view;

    /**
     * The activity of the last onCreateView. The static helpers use it for animations, the
     * database and the supplier transaction.
     */
    private static Activity mContext;
    private static Animation animation;
    private GPUImageView gpuImageView;
    /**
     * The filter last tapped, moved by the strength bar; null until a filter is chosen.
     */
    private GPUImageFilter filter;
    private EditText edtText;

    /**
     * Eight colours, listed in this order in the colour panel.
     */
    private static final int[] colours = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.final_image_fragment, container, false);
        mContext = getActivity();
        // A fresh view starts on the menu, so the check button saves until a panel opens.
        Counter = 0;
        // Must run first: the Bind methods use the views it finds.
        FindControls(v);
        BindFilters();
        BindColours();
        BindFonts();
        return v;
    }

    private void FindControls(View v) {
        imgButtonImage = (ImageView) v.findViewById(R.id.imgButtonImage);
        imgTextClose = (ImageView) v.findViewById(R.id.imgTextClose);
        textbubble = (TextView) v.findViewById(R.id.textbubble);
        MainContainerArea = v.findViewById(R.id.MainContainerArea);
        DownloadFragment = v.findViewById(R.id.DownloadFragment);
        LL_MainMenu = v.findViewById(R.id.LL_MainMenu);
        LL_FilterMainMenu = v.findViewById(R.id.LL_FilterMainMenu);
        LL_FilterMenu = v.findViewById(R.id.LL_FilterMenu);
        LL_FilterSubMenu = v.findViewById(R.id.LL_FilterSubMenu);
        fragment_Blur = v.findViewById(R.id.fragment_Blur);
        LL_TextMainLayout = v.findViewById(R.id.LL_TextMainLayout);
        StickerCategory = (RecyclerView) v.findViewById(R.id.StickerCategory);
        Sticker_recycler_view = (RecyclerView) v.findViewById(R.id.Sticker_recycler_view);
        top_recycler_view = (RecyclerView) v.findViewById(R.id.top_recycler_view);
        Fonts_recycler_view = (RecyclerView) v.findViewById(R.id.Fonts_recycler_view);
        edtText = (EditText) v.findViewById(R.id.edtText);

        // The picture area takes the picture's size, so a saved picture is as large as it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CommonUtilities.FinalBitmap.getWidth(), CommonUtilities.FinalBitmap.getHeight());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        MainContainerArea.setLayoutParams(layoutParams);
        gpuImageView = (GPUImageView) v.findViewById(R.id.GPUImageView);
        // The picture starts unfiltered.
        gpuImageView.setImage(CommonUtilities.FinalBitmap);

        // The text gets the same touch listener as each added sticker.
        textbubble.setOnTouchListener(new MultiTouchListener());

        // Eleven controls share onClick, which tells them apart by id.
        int[] buttons = {R.id.txtFilter, R.id.txtBlur, R.id.txtSticker, R.id.txtABC, R.id.txtText,
                R.id.txtColour, R.id.txtSize, R.id.txtFont, R.id.imgAddText, R.id.imgTextClose, R.id.imgButtonImage};
        for (int id : buttons) {
            v.findViewById(id).setOnClickListener(this);
        }

        ((SeekBar) LL_FilterSubMenu).setOnSeekBarChangeListener(new SeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Before any filter is tapped the bar changes nothing; requestRender redraws with
                // the new strength.
                if (filter != null) {
                    GPUImageFilterTools.adjust(filter, progress);
                    gpuImageView.requestRender();
                }
            }
        });
        // The blur panel serves two levels: from the menu (2) it blurs the picture, from the text
        // panel (7) it sets the text's size.
        ((SeekBar) fragment_Blur).setOnSeekBarChangeListener(new SeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (Counter == 2) {
                    // Each change blurs FinalBitmap itself, not the shown image, so moving the bar
                    // does not stack blurs.
                    gpuImageView.setImage(blur(CommonUtilities.FinalBitmap, progress));
                } else if (Counter == 7) {
                    // Size is 10 sp plus the bar value: 0 gives 10 sp, 30 gives 40 sp. The bar
                    // keeps its position from blurring.
                    textbubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10 + progress);
                }
            }
        });
    }

    /**
     * One entry for each one-image filter; the degree is the strength a tap starts from.
     */
    private void BindFilters() {
        // Degrees traced through adjust: Sepia 50 gives intensity 1.0, Posterize 20 gives 10
        // levels, Pixelation 10 gives 10.9, Saturation 75 gives 1.5. Grayscale and Sketch have no
        // strength, so 100 only places the bar.
        final ArrayList<FilterEffect> filters = new ArrayList<>();
        filters.add(new FilterEffect("Sepia", GPUImageFilterTools.FilterType.SEPIA, 50, 0));
        filters.add(new FilterEffect("Grayscale", GPUImageFilterTools.FilterType.GRAYSCALE, 100, 0));
        filters.add(new FilterEffect("Sketch", GPUImageFilterTools.FilterType.SKETCH, 100, 0));
        filters.add(new FilterEffect("Posterize", GPUImageFilterTools.FilterType.POSTERIZE, 20, 0));
        filters.add(new FilterEffect("Pixelation", GPUImageFilterTools.FilterType.PIXELATION, 10, 0));
        filters.add(new FilterEffect("Saturation", GPUImageFilterTools.FilterType.SATURATION, 75, 0));
        ((RecyclerView) LL_FilterMenu).setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ((RecyclerView) LL_FilterMenu).setAdapter(new ItemAdapter(filters.size()) {
            @Override
            void bind(TextView item, int position) {
                item.setText(filters.get(position).getTitle());
            }

            @Override
            void click(int position) {
                FilterEffect effect = filters.get(position);
                // Each tap builds a new filter, replacing the previous one instead of adding to
                // it.
                filter = GPUImageFilterTools.createFilterForType(effect.getType());
                // Applied before setFilter, so the first frame already shows the starting
                // strength.
                GPUImageFilterTools.adjust(filter, effect.getDegree());
                gpuImageView.setFilter(filter);
                ((SeekBar) LL_FilterSubMenu).setProgress(effect.getDegree());
                // The filter list gives way to the strength bar, level 12.
                flyOut(LL_FilterMenu, LL_FilterSubMenu);
                Counter = 12;
                imgButtonImage.setImageResource(R.drawable.ic_true);
            }
        });
    }

    private void BindColours() {
        top_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        top_recycler_view.setAdapter(new ItemAdapter(colours.length) {
            @Override
            void bind(TextView item, int position) {
                // The item carries no text, only its colour as background.
                item.setBackgroundColor(colours[position]);
            }

            @Override
            void click(int position) {
                // Colours apply to the single textbubble, including text not yet added.
                textbubble.setTextColor(colours[position]);
            }
        });
    }

    /**
     * The fonts are the files of the assets' fonts folder.
     */
    private void BindFonts() {
        ArrayList<DataModel> fonts = new ArrayList<>();
        try {
            // If listing the assets throws, the list stays empty and no fonts are offered. Each
            // entry keeps its path relative to the assets root.
            for (String name : getActivity().getAssets().list("fonts")) {
                fonts.add(new DataModel("fonts/" + name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Fonts_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        Fonts_recycler_view.setAdapter(new LightLeakesTextFontsAdapter(fonts, getActivity()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtFilter:
                Open(LL_MainMenu, LL_FilterMainMenu, 1);
                break;
            case R.id.txtBlur:
                Open(LL_MainMenu, fragment_Blur, 2);
                break;
            case R.id.txtSticker:
                CategoryName = "Sticker";
                Open(LL_MainMenu, StickerCategory, 3);
                StickerCategoryData();
                break;
            case R.id.txtABC:
                CategoryName = "ABC";
                Open(LL_MainMenu, StickerCategory, 11);
                ABCCategoryData();
                break;
            case R.id.txtText:
                Open(LL_MainMenu, LL_TextMainLayout, 5);
                // The close icon follows the bubble: shown only while text is shown.
                imgTextClose.setVisibility(textbubble.getVisibility());
                break;
            case R.id.txtColour:
                // Colour, size and font open from the text panel, so they are levels under 5.
                Open(LL_TextMainLayout, top_recycler_view, 6);
                break;
            case R.id.txtSize:
                // Size reuses the blur bar; at level 7 its listener sets text size instead of
                // blurring.
                Open(LL_TextMainLayout, fragment_Blur, 7);
                break;
            case R.id.txtFont:
                Open(LL_TextMainLayout, Fonts_recycler_view, 8);
                break;
            case R.id.imgAddText:
                // One bubble only: adding text replaces whatever it showed before.
                textbubble.setText(edtText.getText().toString());
                textbubble.setVisibility(View.VISIBLE);
                imgTextClose.setVisibility(View.VISIBLE);
                break;
            case R.id.imgTextClose:
                textbubble.setText("");
                textbubble.setVisibility(View.GONE);
                imgTextClose.setVisibility(View.GONE);
                break;
            case R.id.imgButtonImage:
                // On a panel the button closes it as back does; on the menu it saves.
                if (Counter != 0) {
                    // Relies on the host activity's onBackPressed to step back a level.
                    getActivity().onBackPressed();
                } else {
                    SaveImage();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Counter changes at once, while the panel is still sliding in.
     */
    private void Open(View view, View panel, int level) {
        flyOut(view, panel);
        Counter = level;
        imgButtonImage.setImageResource(R.drawable.ic_true);
    }

    /**
     * Draws the picture area (the picture with its texts and stickers) into a PNG file in My Work
     * and opens My Work.
     */
    private void SaveImage() {
        try {
            // The area has the picture's size from FindControls. If it has not been laid out yet,
            // a zero size makes createBitmap throw, which the catch absorbs.
            Bitmap bitmap = Bitmap.createBitmap(MainContainerArea.getWidth(), MainContainerArea.getHeight(), Bitmap.Config.ARGB_8888);
            MainContainerArea.draw(new Canvas(bitmap));
            File dir = new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.MyWork);
            // Creates the folder chain as needed; an existing folder is left as it is.
            dir.mkdirs();
            // A millisecond timestamp in the name keeps saves from overwriting each other.
            FileOutputStream out = new FileOutputStream(new File(dir, "Image_" + System.currentTimeMillis() + ".png"));
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // "true" asks for the interstitial; My Work opens after it closes, or at once if none
            // is loaded.
            AllInterstitialAdPriority.ChangeActivity(getActivity(), GalleryView.class, "true");
        } catch (Exception e) {
            // On failure nothing more happens: the editor stays open and no message is shown.
            e.printStackTrace();
        }
    }

    /**
     * Blurs by scaling the picture down and back up; 0 leaves it as it is.
     */
    private static Bitmap blur(Bitmap bitmap, int progress) {
        // Integer division: 0 gives factor 1, an unchanged copy; 25 gives 6, so 1200x900 shrinks
        // to 200x150 and is scaled back up. max(1, ...) keeps tiny pictures at least one pixel
        // wide.
        int factor = 1 + progress / 5;
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / factor), Math.max(1, bitmap.getHeight() / factor), true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    /**
     * Slides view out, then slides viewFlyIn in when the first animation ends. Both helpers share
     * the static animation field.
     */
    public static void flyOut(final View view, final View viewFlyIn) {
        // Loaded fresh on each call and stored in the shared static field.
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);

        view.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                // At this point the static field still holds this animation, since flyIn has not
                // yet replaced it.
                LightLeakesFinalImageFragment.animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
                // The incoming view starts animating before it is made visible, so it does not
                // flash in at its final place.
                flyIn(viewFlyIn);
                viewFlyIn.setVisibility(View.VISIBLE);
            }
        });
    }

    private static void flyIn(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                LightLeakesFinalImageFragment.animation.setAnimationListener(null);
                view.clearAnimation();
            }
        });
    }

    /**
     * Fills StickerCategory with the downloaded sticker categories.
     */
    public static void StickerCategoryData() {
        // An empty prefix: sticker folders sit straight under the sticker path.
        BindCategories(new DatabaseAdapter(mContext).getAllStickerCategory(), "");
    }

    /**
     * Fills StickerCategory with the downloaded letter categories.
     */
    public static void ABCCategoryData() {
        // Letter folders sit in the "abc/" subfolder.
        BindCategories(new DatabaseAdapter(mContext).getAllABCCategory(), "abc/");
    }

    /**
     * The first entry opens the tool's sticker supplier over the picture (9); each downloaded
     * category (its banner in its folder) opens its stickers (4).
     */
    private static void BindCategories(Collection<? extends StickerCategoryBean> categories, final String dir) {
        final ArrayList<String> names = new ArrayList<>();
        for (StickerCategoryBean bean : categories) {
            // Categories without banner.jpg on storage are left out, so only downloaded ones
            // appear, in the database's order.
            if (CommonUtilities.isStickersFound(dir + bean.getCategoryName(), "banner.jpg")) {
                names.add(bean.getCategoryName());
            }
        }
        StickerCategory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // One extra item, "More", at position 0 shifts each name by one: position 2 shows
        // names.get(1).
        StickerCategory.setAdapter(new ItemAdapter(names.size() + 1) {
            @Override
            void bind(TextView item, int position) {
                if (position == 0) {
                    item.setText("More");
                } else {
                    item.setText(names.get(position - 1));
                    // If the banner cannot be decoded, createFromPath gives null and the item has
                    // no background.
                    item.setBackground(Drawable.createFromPath(Environment.getExternalStorageDirectory() + CommonUtilities.StickerSDCardPath + dir + names.get(position - 1) + "/banner.jpg"));
                }
            }

            @Override
            void click(int position) {
                if (position == 0) {
                    OpenSupplier();
                } else {
                    Sticker_recycler_view.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    // getStickers uses CategoryName as set when this list was built, so stickers
                    // and letters match the panel.
                    Sticker_recycler_view.setAdapter(new LightLeakesStickerAdapter(getStickers(names.get(position - 1)), mContext));
                    flyOut(StickerCategory, Sticker_recycler_view);
                    Counter = 4;
                }
            }
        });
    }

    /**
     * Shows the hosting tool's sticker supplier in DownloadFragment over the picture.
     */
    private static void OpenSupplier() {
        // commitNow runs the transaction at once, so the supplier's view exists before its static
        // BindData is called.
        FragmentTransaction transaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
        // Chosen by the host activity; any other host gets the Light Leaks supplier.
        if (mContext instanceof PhotoArtFrameActivity) {
            transaction.replace(R.id.DownloadFragment, new PhotoArtStickerSupplierFragment()).commitNow();
            PhotoArtStickerSupplierFragment.BindData();
        } else if (mContext instanceof PhotoLabFrameActivity) {
            transaction.replace(R.id.DownloadFragment, new PhotoLabStickerSupplierFragment()).commitNow();
            PhotoLabStickerSupplierFragment.BindData();
        } else {
            transaction.replace(R.id.DownloadFragment, new LightLeakesStickerSupplierFragment()).commitNow();
            LightLeakesStickerSupplierFragment.BindData();
        }
        // The picture area is hidden while the supplier fills the screen, level 9.
        flyOut(MainContainerArea, DownloadFragment);
        Counter = 9;
    }

    /**
     * The catalogue's stickers of a category of the open kind (CategoryName).
     */
    static ArrayList<StickerBean> getStickers(String category) {
        DatabaseAdapter databaseAdapter = new DatabaseAdapter(mContext);
        ArrayList<StickerBean> stickers = new ArrayList<>();
        for (StickerCategoryBean bean : CategoryName.equals("Sticker") ? databaseAdapter.getStickersByCategory(category) : databaseAdapter.getABCByCategory(category)) {
            // Each row becomes a bean holding the category and that row's folder name.
            stickers.add(new StickerBean(category, bean.getDirName()));
        }
        return stickers;
    }

    /**
     * Places a sticker over the picture, movable like the text.
     */
    public static void AddStickers(Bitmap bitmap) {
        // A new view for each sticker, with no limit. Added last, it draws above the area's
        // earlier children.
        ImageView sticker = new ImageView(mContext);
        sticker.setImageBitmap(bitmap);
        sticker.setOnTouchListener(new MultiTouchListener());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ((RelativeLayout) MainContainerArea).addView(sticker, layoutParams);
    }

    public static void displayAds() {
        // Shows the interstitial if one is loaded; the empty listener means nothing follows its
        // closing.
        AllInterstitialAdPriority.ShowInterstitialAd(mContext, "true", new onInterstitialAdsClose() {
            @Override
            public void onClick() {
            }
        });
    }

    /**
     * Only onProgressChanged is left for the two bars to write.
     */
    private abstract static class SeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * A horizontal list of plain items (filter names, colours); a tap hands on the position.
     */
    private abstract static class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Fixed when the adapter is made; a list that changes needs a new adapter.
         */
        private final int count;

        ItemAdapter(int count) {
            this.count = count;
        }

        abstract void bind(TextView item, int position);

        abstract void click(int position);

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView item = new TextView(parent.getContext());
            // 64 dp squares in pixels: at density 2 that is 128 px.
            int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
            item.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            item.setGravity(Gravity.CENTER);
            // An empty subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            bind((TextView) holder.itemView, position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not captured when the item was bound.
                    click(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
