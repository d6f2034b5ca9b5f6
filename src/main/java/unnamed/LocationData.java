/*
 * Builds the province list and the city map once from the PLACES table, on the first getInstance
 * call, and shares that instance afterwards. Both are filled in table order, so provinceNames and
 * the LinkedHashMap's keys list the provinces in the same order.
 */
package unnamed;

import com.rennonix.ga.model.group.interest.Location;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The places an interest group can be in: the provinces, in order, and each province's cities.
 */
public final class LocationData {

    /**
     * Each row holds the province name first, then its cities; a row with one city gives that
     * province a single Location.
     */
    private static final String[][] PLACES = {
            {"北京", "北京"}, {"上海", "上海"}, {"天津", "天津"}, {"重庆", "重庆"},
            {"广东", "广州", "深圳", "珠海", "佛山", "东莞"}, {"浙江", "杭州", "宁波", "温州"},
            {"江苏", "南京", "苏州", "无锡"}, {"四川", "成都", "绵阳"}, {"湖北", "武汉", "宜昌"},
            {"湖南", "长沙", "株洲"}, {"福建", "福州", "厦门"}, {"山东", "济南", "青岛"},
    };

    private static LocationData instance;

    public final Map<String, List<Location>> cityMap = new LinkedHashMap<>();
    public final List<String> provinceNames = new ArrayList<>();

    private LocationData() {
        for (String[] place : PLACES) {
            List<Location> cities = new ArrayList<>();
            // Index 0 is the province, so cities start at 1; a row of only a name would give an
            // empty city list.
            for (int i = 1; i < place.length; i++) {
                cities.add(new Location(place[0], place[i]));
            }
            provinceNames.add(place[0]);
            cityMap.put(place[0], cities);
        }
    }

    /**
     * Synchronized so two threads making the first call can't build two instances.
     */
    public static synchronized LocationData getInstance() {
        if (instance == null) {
            instance = new LocationData();
        }
        return instance;
    }
}
