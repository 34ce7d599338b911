/*
 * Grid of a market's photos, showing either the official set or the user set, as chosen by the
 * GalleryType passed to newInstance. onViewCreated reads the market id and type, asks
 * GalleryMarketPresenter to load photos, and shows the upload tile only for FROM_USER. setData and
 * setDataFromUser install a new adapter when success is 1, and tapping a photo hands its index and
 * the list to IntentManager. The upload tile opens an image chooser, and onActivityResult passes
 * the picked file to the presenter's uploadPhoto. The presenter is unsubscribed when the view is
 * destroyed.
 */
package ir.galrodor.app.market.detailMarket.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import obterix.mre.eramframework.Tools;
import obterix.mre.eramframework.UiComponent.FLStateLayout;
import obterix.mre.eramframework.UiComponent.GridAutoFitLayoutManager;

import ir.galrodor.app.GlideApp;
import ir.galrodor.app.IntentManager;
import ir.galrodor.app.R;
import ir.galrodor.app.pojo.GalleryPicturesFromUserResponse;
import ir.galrodor.app.pojo.GalleryPicturesResponse;
import ir.galrodor.app.pojo.MarketPicture;
import ir.galrodor.app.pojo.MarketPictureFromUser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class GalleryMarketFragment extends Fragment implements GalleryMarketContract.View {

    private static final String MARKET_ID_KEY = "MARKET_ID_KEY";
    /**
     * The type is stored as its enum ordinal and rebuilt with values()[ordinal], so reordering the
     * GalleryType constants changes what a stored argument means.
     */
    private static final String TYPE = "TYPE_ID_KEY";

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.imgUploadPhoto)
    ImageView imgUploadPhoto;
    @BindView(R.id.txtTitleUploadPhoto)
    TextView txtTitleUploadPhoto;
    @BindView(R.id.clUploadPhoto)
    ConstraintLayout clUploadPhoto;
    @BindView(R.id.stateView)
    FLStateLayout stateView;

    private GalleryMarketPresenter galleryMarketPresenter;
    private String marketId;
    private GalleryType galleryType;
    /**
     * Holds the binding from onCreateView so that onDestroyView can release the view fields.
     */
    Unbinder unbinder;

    public static GalleryMarketFragment newInstance(String marketId, GalleryType galleryType) {
        GalleryMarketFragment fragment = new GalleryMarketFragment();
        Bundle args = new Bundle();
        args.putString(MARKET_ID_KEY, marketId);
        args.putInt(TYPE, galleryType.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_gallery_market, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Arguments are expected here: without them galleryType stays null, and the switch on it
        // below throws a NullPointerException.
        if (getArguments() != null) {
            marketId = getArguments().getString(MARKET_ID_KEY);
            galleryType = GalleryType.values()[getArguments().getInt(TYPE)];
        }
        rv.setLayoutManager(new GridAutoFitLayoutManager(getContext(), (int) Tools.getDp(115)));
        galleryMarketPresenter = new GalleryMarketPresenter(this);
        // The presenter is built with this fragment as its view before loading, because its
        // results come back through setData or setDataFromUser.
        galleryMarketPresenter.loadPhotos(marketId,galleryType);
        clUploadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing the fragment makes the chooser's result arrive in this fragment's
                // onActivityResult. The string is the chooser title, and 0 is the type value
                // EasyImage passes back to the callbacks.
                EasyImage.openChooserWithGallery(GalleryMarketFragment.this, "انتخاب عکس", 0);
            }
        });
        // Only user galleries allow uploading photos
        switch (this.galleryType) {
            case OFFICIAL:
                clUploadPhoto.setVisibility(View.GONE);
                break;
            case FROM_USER:
                clUploadPhoto.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * One image cell per picture. A null list yields zero cells, because getItemCount returns 0.
     */
    private class PhotoGridVerticalAdapter extends RecyclerView.Adapter<PhotoGridVerticalAdapter.Holder> {

        private List<MarketPicture> result;

        PhotoGridVerticalAdapter(List<MarketPicture> result) {
            this.result = result;
        }

        @Override
        public PhotoGridVerticalAdapter.Holder onCreateViewHolder(ViewGroup parent, final int viewType) {
            return new Holder(LayoutInflater.from(getContext()).inflate(R.layout.item_photo_gallery, parent, false));
        }

        @Override
        public void onBindViewHolder(PhotoGridVerticalAdapter.Holder holder, int position) {
            if (result != null) {
                MarketPicture marketPicture = result.get(position);
                GlideApp.with(getActivity())
                        .load(marketPicture.path)
                        .placeholder(R.color.gray_100)
                        .into(holder.img);
            }
        }

        @Override
        public int getItemCount() {
            return result != null ? result.size() : 0;
        }

        class Holder extends RecyclerView.ViewHolder {

            ImageView img;

            public Holder(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.img);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the tapped index together with this adapter's whole list, so the
                        // index refers to a position in that same list.
                        IntentManager.openFullScreenGallery(getAdapterPosition(), result);
                    }
                });
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage inspects the request result and calls the callback below when images were
        // picked.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {

            @Override
            public void onImagesPicked(@NonNull List<File> imageFile, EasyImage.ImageSource source, int type) {
                // Only the first picked file is uploaded.
                galleryMarketPresenter.uploadPhoto(marketId, imageFile.get(0));
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is unsubscribed together with the view bindings, because its callbacks
        // touch rv and stateView.
        unbinder.unbind();
        galleryMarketPresenter.unsubscribe();
    }

    @Override
    public void showProgress() {
        // stateView switches to loading here and back to complete in hideProgress.
        stateView.setStatus(FLStateLayout.Status.loading);
    }

    @Override
    public void hideProgress() {
        stateView.setStatus(FLStateLayout.Status.complete);
    }

    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void setData(GalleryPicturesResponse result) {
        // A success value other than 1 leaves the grid as it was.
        if(result.success==1) rv.setAdapter(new PhotoGridVerticalAdapter(result.result));
    }

    @Override
    public void setDataFromUser(GalleryPicturesFromUserResponse result) {
        if(result.success==1){
            // Flatten the pictures of all users into one list
            List<MarketPicture> allPhoto = new ArrayList<>();
            // For example, two users with 3 and 2 pictures give one list of 5 in user order, so
            // grid indices run across users.
            for(MarketPictureFromUser marketPictureFromUser:result.result){
                allPhoto.addAll(marketPictureFromUser.pictures);
            }
            rv.setAdapter(new PhotoGridVerticalAdapter(allPhoto));
        }
    }
}
