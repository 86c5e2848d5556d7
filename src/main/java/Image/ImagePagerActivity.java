/*
 * Full-screen swipeable viewer for a list of image addresses, with a "current/total" counter. The
 * list arrives in the image_urls extra and the starting page in the 1-based image_index extra. The
 * pager adapter inflates one page per address and hands the ImageView to ImageUtils.loadImage
 * along with the GlobalVariable flag. The page-change listener rewrites the counter, and onCreate
 * sets the counter once for the starting page.
 */
package Image;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.Variable.GlobalVariable;
import com.dramerix.R;

import java.util.ArrayList;
import java.util.List;

/** 图片浏览：extras image_urls（完整地址列表）与 image_index（从1起） */
public class ImagePagerActivity extends FragmentActivity {
	private List<String> urls;
	private TextView indicator;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		// A missing extra becomes an empty list, so getCount returns 0 and the counter code below
		// never reads a null list.
		urls = (List<String>) getIntent().getSerializableExtra("image_urls");
		if (urls == null) {
			urls = new ArrayList<String>();
		}
		indicator = (TextView) findViewById(R.id.indicator);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page is a fresh inflated view, and that same view is the key object, which
				// is why isViewFromObject compares by identity and destroyItem removes it
				// directly.
				View v = getLayoutInflater().inflate(R.layout.image_detail_fragment, container, false);
				ImageUtils.loadImage(ImagePagerActivity.this, urls.get(position), (ImageView) v.findViewById(R.id.image),
						GlobalVariable.getInstance().getIswifidome());
				container.addView(v);
				return v;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				indicator.setText((position + 1) + "/" + urls.size());
			}
		});
		// Converts the 1-based extra to a 0-based page and clamps it into range. With 5 urls and
		// image_index 9, min(4, 8) gives 4, the last page; with no urls, min(-1, ...) is -1 and
		// max lifts it to 0.
		int index = Math.max(0, Math.min(urls.size() - 1, getIntent().getIntExtra("image_index", 1) - 1));
		pager.setCurrentItem(index);
		// Fills the counter for the starting page here; with no urls it stays blank instead of
		// showing "1/0".
		indicator.setText(urls.isEmpty() ? "" : (index + 1) + "/" + urls.size());
	}
}
