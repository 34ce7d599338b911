/*
 * Shows one picture from a URL in a frameless dialog that has a dismiss text. newInstance stores
 * the URL in the arguments bundle; onCreate reads it back, onCreateView inflates the layout and
 * sizes the image to a square three quarters of the screen width, and onViewCreated loads the URL
 * into the image with Glide and wires the dismiss text. Passing the URL through arguments lets it
 * survive the fragment being recreated by the system.
 */
package ir.galrodor.app.chat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ir.galrodor.app.R;

public class pictureDialogFragment extends DialogFragment {
    private String pictureUrl;
    private ImageView imageView;
    private TextView txtDismiss;

    public static pictureDialogFragment newInstance(String pictureUrl) {

        pictureDialogFragment fragment = new pictureDialogFragment();
        Bundle args = new Bundle();
        // The same "Foods" key is read back in onCreate, so the two must stay equal.
        args.putString("Foods", pictureUrl);
        fragment.setArguments(args);
        return fragment;
    }


    public pictureDialogFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogPay);
        // getArguments is null when the fragment is built without newInstance, and this line would
        // then throw.
        pictureUrl = getArguments().getString("Foods");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog__show_picture, container, false);

        imageView = view.findViewById(R.id.showImage);
        txtDismiss = view.findViewById(R.id.txtDismiss);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // Integer division runs first: a width of 1080 gives 1080 / 8 = 135, times 6 = 810. Both
        // sides use the width, so the image is square.
        int width = display.getWidth() / 8 * 6;
        int height = display.getWidth() / 8 * 6;

        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(width, height);
        // The image's top is pinned to the top of guideline23.
        lp.topToTop = R.id.guideline23;
        // Both ends on the parent, so the image is centred horizontally.
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        imageView.setLayoutParams(lp);


        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so imageView is already set; Glide.with(this) ties the load to
        // this fragment's lifecycle.
        Glide.with(this).load(pictureUrl).into(imageView);
        txtDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog and removes the fragment.
                pictureDialogFragment.this.dismiss();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
