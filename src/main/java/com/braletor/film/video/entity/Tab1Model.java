/*
 * Provides a fixed list of six name and image pairs, one per category label, used as simple
 * display items. Each call to getList builds a new ArrayList, so callers get their own mutable
 * copy.
 */
package com.braletor.film.video.entity;

import java.util.ArrayList;
import java.util.List;

public class Tab1Model {


    /**
     * Stores both values exactly as given, with no validation. A null name or path passes straight
     * through to the fields.
     */
    public Tab1Model(String name, String path) {
        this.name = name;
        this.path = path;
    }

    /**
     * Entries come out in insertion order, adventure first and science fiction last. Any code that
     * maps a position to a category depends on this order, so inserting or reordering entries
     * shifts every later index.
     */
    public static List<Tab1Model> getList() {

        List<Tab1Model> data = new ArrayList<>();
        data.add(new Tab1Model("冒险", "https://img2.baidu.com/it/u=1238653881,2307164894&fm=253&fmt=auto&app=138&f=JPEG?w=675&h=450"));
        data.add(new Tab1Model("动作", "https://img2.baidu.com/it/u=2249959711,3516707938&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=281"));
        data.add(new Tab1Model("爱情", "https://img0.baidu.com/it/u=2407692221,1857616216&fm=253&fmt=auto&app=138&f=JPEG?w=720&h=480"));
        data.add(new Tab1Model("惊悚", "https://img1.baidu.com/it/u=912667081,3956750792&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=750"));
        data.add(new Tab1Model("动画", "https://img2.baidu.com/it/u=2341649917,3609204409&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=281"));
        data.add(new Tab1Model("科幻", "https://img2.baidu.com/it/u=2919052878,1637231811&fm=253&fmt=auto&app=138&f=PNG?w=500&h=781"));
        return data;
    }

    /**
     * The fields are public and are declared after the methods. They are not final, so any holder
     * of an item can change them.
     */
    public String name;
    public String path;
}
