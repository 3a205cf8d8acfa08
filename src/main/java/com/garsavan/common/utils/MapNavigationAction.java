/*
 * Maps an integer index to one map action and runs it when invoked, passing navigator as the
 * context for launching map apps, opening places, starting navigation, and building dialogs and
 * toasts. Indexes 0 to 2 launch a map app, 3 and 4 open a named place, and 5 and 6 navigate to a
 * fixed place. Any other index, including negatives, falls to the default branch, which navigates
 * with Google Maps. Each branch returns Unit.INSTANCE to meet the Function0 contract.
 */
package com.garsavan.common.utils;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.galvemex.android.h5container.webview.DialogActionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MapNavigationAction implements Function0<Unit>{
    public final int index;
    public final MapNavigationExample navigator;

    public MapNavigationAction(MapNavigationExample mapNavigationExample, int index) {
        this.index = index;
        this.navigator = mapNavigationExample;
    }

    @Override
    public Unit invoke() {
        switch (this.index){
            case 0:
                // getClass() on navigator throws a NullPointerException before any map call if
                // navigator is null.
                navigator.getClass();
                // Only this launch branch reacts to a failed launch, offering a download through a
                // dialog whose positive button gets a DialogActionListener built from navigator
                // and 4.
                if (!MapNavigationUtil.launchMapApp(navigator, MapNavigationUtil.MapApp.AMAP)) {
                    new AlertDialog.Builder(navigator).setTitle("提示").setMessage("未安装高德地图，是否前往下载？").setPositiveButton("去下载", new DialogActionListener(navigator, 4))
                                                      .setNegativeButton("取消", null).show();
                }
                return Unit.INSTANCE;
            case 1:
                navigator.getClass();
                MapNavigationUtil.launchMapApp(navigator, MapNavigationUtil.MapApp.BAIDU);
                return Unit.INSTANCE;
            case 2:
                navigator.getClass();
                MapNavigationUtil.launchMapApp(navigator, MapNavigationUtil.MapApp.GOOGLE_MAPS);
                return Unit.INSTANCE;
            case 3:
                navigator.getClass();
                // A failure here shows a short toast. Case 4
                // ignores its result.
                if (!MapNavigationUtil.openLocation(navigator, "天安门", false)) {
                    Toast.makeText(navigator, "打开地图失败", Toast.LENGTH_SHORT).show();
                }
                return Unit.INSTANCE;
            case 4:
                navigator.getClass();
                MapNavigationUtil.openLocation(navigator, "东方明珠", true);
                return Unit.INSTANCE;
            case 5:
                navigator.getClass();
                MapNavigationUtil.navigateWithApp(navigator, MapNavigationUtil.MapApp.AMAP, "国家体育场鸟巢");
                return Unit.INSTANCE;
            case 6:
                navigator.getClass();
                MapNavigationUtil.navigateWithApp(navigator, MapNavigationUtil.MapApp.BAIDU, "上海迪士尼乐园");
                return Unit.INSTANCE;
            default:
                navigator.getClass();
                MapNavigationUtil.navigateWithApp(navigator, MapNavigationUtil.MapApp.GOOGLE_MAPS, "Statue of Liberty");
                return Unit.INSTANCE;
        }
    }
}
