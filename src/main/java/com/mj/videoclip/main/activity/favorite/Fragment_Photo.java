package com.mj.videoclip.main.activity.favorite;

/**
 * The favourite photos, shown like the favourite videos.
 */
public class Fragment_Photo extends Fragment_Video {
}
