/*
 * Models a three-level region tree: each province (RegionsBean) holds a cityList of CityListBean,
 * and each city holds an areaList of AreaListBean that carry only a name. Reaching an area means
 * going province, then city, then area, with a null check on each list, because a missing key
 * leaves that list null.
 */
package com.eb.xy.view.personal.address.bean;

import java.util.List;

/**
 * Provinces, their cities and areas (assets/city_1.json).
 */
public class RegionsJsonBean {
    private List<RegionsBean> regions;

    public List<RegionsBean> getRegions() {
        return regions;
    }

    public static class RegionsBean {
        private String name;
        private List<CityListBean> cityList;

        public String getName() {
            return name;
        }

        public List<CityListBean> getCityList() {
            return cityList;
        }

        public static class CityListBean {
            private String name;
            private List<AreaListBean> areaList;

            public String getName() {
                return name;
            }

            public List<AreaListBean> getAreaList() {
                return areaList;
            }

            public static class AreaListBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
