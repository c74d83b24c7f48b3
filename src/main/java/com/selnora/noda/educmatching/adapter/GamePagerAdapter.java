/*
 * Supplies one page per entry of ImageUtils.globGameList, which also sets the page count and each
 * page title. Each page fragment receives only its index, then reads that game's map when its view
 * is built: the title, the type, and a thumbnail decoded from the assets avatar folder. Tapping a
 * page starts EducVokaAc with the game's "voca" value as the intent extra that EducVokaAc.init
 * stores in ImageUtils. The list is read again on every call, so pages reflect its contents at
 * that moment.
 */
package com.selnora.noda.educmatching.adapter;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnora.noda.educmatching.EducVokaAc;
import com.selnora.noda.educmatching.utils.ImageUtils;
import com.selnora.noda.educvoka.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class GamePagerAdapter extends FragmentStatePagerAdapter {

    public GamePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        // Only the index travels in the arguments Bundle, which the framework keeps when it
        // recreates the fragment, so the page can always look its game up again.
        Fragment fragment = new PagerObjectFragment();
        Bundle args = new Bundle();
        args.putInt(PagerObjectFragment.ARG_INDEX, i);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return ImageUtils.globGameList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ImageUtils.globGameList.get(position).toString();
    }

    public static class PagerObjectFragment extends Fragment {
        public static final String ARG_INDEX = "index";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
        	
        	// The game is fetched by this index from the shared static list rather than passed in,
        	// so the list must still hold that position.
        	final int index = getArguments().getInt(ARG_INDEX);

        	
        	View rootView = inflater.inflate(R.layout.ly_game_pager_item, container, false);
            
            TextView title = rootView.findViewById(R.id.title);
        	TextView typeGame = rootView.findViewById(R.id.typeGame);
            ImageView thumb_image=rootView.findViewById(R.id.list_image); 
 
            HashMap<String, String> game = ImageUtils.globGameList.get(index);

	        title.setText(game.get("titreGame"));
	        typeGame.setText(game.get("typeGame"));
	        
            AssetManager asset = getActivity().getAssets();
            
			InputStream ims;
			try {				
				// A missing or unreadable asset raises IOException, which is ignored and leaves
				// the ImageView without this bitmap.
				ims = asset.open("avatar/"+game.get("imgGame"));
				// loading image from assets
				Bitmap image = BitmapFactory.decodeStream(ims);
				ims.close();
				// load image into imageview
				thumb_image.setImageBitmap(image);
				
			} catch (IOException e) {
			}
	        
	        
	        rootView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(getActivity(),EducVokaAc.class);
					// The list entry is looked up again at click time, and its "voca" value
					// becomes the folder extra for the game screen.
					intent.putExtra("nadi.noda.folder.voca",ImageUtils.globGameList.get(index).get("voca"));
					startActivity(intent);
					
					
				}
			});
	        
            return rootView;
        }
    }
}
