/*
 * Feeds a ViewPager one card per offer, showing the offer name and a description cut to 50
 * characters. Longer descriptions become tappable and open a dialog with the full text. The pager
 * calls instantiateItem to build and attach a card, isViewFromObject to match a page to its key,
 * and destroyItem to detach it. The page view itself serves as that key throughout.
 */
package com.alravel.jamechanical.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;

import com.alravel.jamechanical.R;
import com.alravel.jamechanical.model.OfferList;

import java.util.ArrayList;

public class OfferSliderPagerAdapter extends PagerAdapter {

    /**
     * Held by reference, so getCount and instantiateItem always read the caller's current list.
     */
    private ArrayList<OfferList> offerLists;
    private LayoutInflater layoutInflater;
    private Context context;

    public OfferSliderPagerAdapter(Context context, ArrayList<OfferList> offerLists) {
        this.context = context;
        this.offerLists = offerLists;
        // Obtained once from the context and reused for every page.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return offerLists.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // attachToRoot is false because the view is added to the container explicitly below.
        View view = layoutInflater.inflate(R.layout.offer_card_adapter, container, false);

        TextView tvTitle = view.findViewById(R.id.titleTextView);
        final TextView tvContent = view.findViewById(R.id.contentTextView);

        final OfferList offerList = offerLists.get(position);

        tvTitle.setText(offerList.getOffername());
        String description = offerList.getDescription();

        // Example: a 70-character description shows its first 50 characters, "..." and an
        // underlined "View More". One of exactly 50 characters is shown whole, with no click
        // listener.
        if(description.length() > 50) {

            String shortDescription = description.substring(0,50)+"...";

            tvContent.setText(Html.fromHtml(shortDescription+"<font color='white'> <u>View More</u></font>"));
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog repeats the offer name as its title and shows the untruncated
                    // description.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.mytheme);
                    dialog.setTitle(offerList.getOffername());
                    dialog.setMessage(offerList.getDescription());
                    dialog.setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();

                }
            });
        } else {
            tvContent.setText(description);
        }

        // The returned view is the key that isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view instantiateItem added, since the key object is that view.
        container.removeView((View)object);
    }
}
