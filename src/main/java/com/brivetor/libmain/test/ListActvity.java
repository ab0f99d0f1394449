/*
 * Test screen that maps six buttons to a fixed list of videos. initPlayList fills playList with
 * code and url pairs, and onCreate then attaches one shared listener to every button. A click
 * compares the button's text with each entry's code and opens VideoViewActvity with the first
 * matching url. The list has to be filled before any button can be clicked, and the order of steps
 * in onCreate ensures this.
 */
package com.brivetor.libmain.test;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.dr.iptv.msg.vo.PlayResVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.libmain.R;

import java.util.ArrayList;

public class ListActvity extends BaseActivity {
    /**
     * A button with empty text, or text that matches no code, does nothing. The search stops at
     * the first match, so when codes repeat, the earlier list entry wins.
     */
    View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Button button= (Button) view;
            for (int i = 0; i < playList.size(); i++) {
                PlayResVo item = playList.get(i);
                String objName= (String) button.getText();
                if(!TextUtils.isEmpty(objName)&& objName.equals(item.getCode())){
                    Intent intent=new Intent();
                    // VideoViewActvity reads this same "url" key and returns without playing when
                    // the value is empty.
                    intent.putExtra("url",item.getPlayurl());
                    intent.setClass(ListActvity.this, VideoViewActvity.class);
                    startActivity(intent);
                    return;
                }
            }
        }
    };
    ArrayList<PlayResVo> playList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_act_list);
        // Runs before the listeners are set, so a click never searches an empty list.
        initPlayList();
        findView(R.id.button1).setOnClickListener(clickListener);
        findView(R.id.button2).setOnClickListener(clickListener);
        findView(R.id.button3).setOnClickListener(clickListener);
        findView(R.id.button4).setOnClickListener(clickListener);
        findView(R.id.button5).setOnClickListener(clickListener);
        findView(R.id.button6).setOnClickListener(clickListener);
    }

    /**
     * Appends eight entries in the order item2, item1, item3, item4, then item6 to item9. It does
     * not clear the list first, so a second call would duplicate every entry.
     */
    private void initPlayList() {
        PlayResVo item1 = new PlayResVo();
        item1.setCode("身体部位");
        item1.setPlayurl("http://media.example/7a70c1e22be447198b1e88e3862700c6/1767982f0ee94a3384aa492ccf6abf44-a5b7d8911cc7d347a9c9dd7e9b1d521b.mp4");
        PlayResVo item2 = new PlayResVo();
        item2.setCode("TFBOy");
        item2.setPlayurl("http://media.example/ecf434d51e2046e497270e67e6c03a52/fbdcf61f8de04139b6e28c397c99873e-a5b7d8911cc7d347a9c9dd7e9b1d521b.mp4");
        playList.add(item2);

        // item1 and item3 share a code and item1 is added first, so a click on that text always
        // opens item1's url.
        playList.add(item1);
        PlayResVo item3 = new PlayResVo();
        item3.setCode("身体部位");
        item3.setPlayurl("http://media.example/a5b7bf40ab1944668fe917444d652230/c8f53486bcc642faa01b695d69abf801-a5b7d8911cc7d347a9c9dd7e9b1d521b.mp4");
        playList.add(item3);
        PlayResVo item4 = new PlayResVo();
        item4.setCode("交通工具");
        item4.setPlayurl("http://media.example/8187681e510b4d5cab587f44287e46de/21f2927009894d7fb0f6948e275d0ccf-a5b7d8911cc7d347a9c9dd7e9b1d521b.mp4");
        playList.add(item4);

        PlayResVo item6 = new PlayResVo();
        item6.setCode("七十七街");
        item6.setPlayurl("http://10.43.111.4/88888888/16/20180607/268527468/index.m3u8?servicetype=0");
        playList.add(item6);

        PlayResVo item7 = new PlayResVo();
        item7.setCode("宝贝");
        item7.setPlayurl("http://10.43.111.4/88888888/16/20180607/268527467/index.m3u8?servicetype=0");
        playList.add(item7);

        PlayResVo item8 = new PlayResVo();
        item8.setCode("天旋地转");
        item8.setPlayurl("http://10.43.111.4/88888888/16/20180607/268527470/index.m3u8?servicetype=0");
        playList.add(item8);

        PlayResVo item9 = new PlayResVo();
        item9.setCode("玩具");
        item9.setPlayurl("http://10.43.111.4/88888888/16/20180607/268527469/index.m3u8?servicetype=0");
        playList.add(item9);


    }


}
