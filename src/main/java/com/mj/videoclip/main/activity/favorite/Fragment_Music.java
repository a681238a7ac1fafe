package com.mj.videoclip.main.activity.favorite;

/**
 * The favourite music, shown like the favourite videos.
 */
public class Fragment_Music extends Fragment_Video {
}
