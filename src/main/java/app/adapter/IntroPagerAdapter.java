/*
 * Supplies ViewPager pages for a list of intro slides, each page inflated from one layout and
 * filled with the slide's title, description and image resource. The page View itself serves as
 * the key object. instantiateItem adds the page to the container and returns it, isViewFromObject
 * matches by identity, and destroyItem removes the same view again.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.model.IntroSlide;

import in.lorvitor.app.R;

import java.util.List;

public class IntroPagerAdapter extends PagerAdapter {
    public List<IntroSlide> slides;
    public Context context;

    public IntroPagerAdapter(Context context, List<IntroSlide> slides) {
        this.context = context;
        this.slides = slides;
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return (view == o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The page is inflated with a null root and then added to the container by hand, because
        // ViewPager expects instantiateItem to attach the page itself.
        View view = inflater.inflate(R.layout.layout_screen, null);

        if (view != null) {
            ImageView imageView = view.findViewById(R.id.intro_img);
            TextView title = view.findViewById(R.id.intro_title);
            TextView description = view.findViewById(R.id.intro_description);

            title.setText(slides.get(position).title);
            description.setText(slides.get(position).description);
            imageView.setImageResource(slides.get(position).imageRes);
            container.addView(view);
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
