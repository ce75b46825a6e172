/*
 * Turns a JSON list of provinces and their cities into picker data and shows a two-level
 * province/city picker, which returns the chosen names and city code through a callback.
 * initJsonData parses the JSON and fills static lists shared by the whole class. showPickerView
 * reads those same lists, so it has to run after initJsonData, or the picker opens empty and the
 * callback gets empty strings. DataBean and its CityBean are the shapes Gson maps the JSON entries
 * onto, and ResultBean carries one selection back to the caller.
 */
package com.lanvavan.xdy.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.Gson;
import com.lanvavan.xdy.bean.RegionalBean;
import com.lanvavan.xdy.interface1.MyCallBack;

import java.util.ArrayList;
import java.util.List;

public class RegionalChooseUtil {
    /**
     * Index i holds a province. options2Items[i] holds its city names and cityCodeItems[i] the
     * matching codes at the same positions. options3Items holds one empty list per city.
     */
    private static List<DataBean> options1Items = new ArrayList<>();
    private static ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private static ArrayList<ArrayList<String>> cityCodeItems = new ArrayList<>();
    private static ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Holds the last parsed JSON; on a parse failure the exception is printed and the field keeps
     * whatever it held before.
     */
    private static RegionalBean regionalBean;
    public static void showPickerView(Context context, MyCallBack callback){
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String province = "", city = "", citycode ="";
                // Each field starts as an empty string and is filled only when its list has data,
                // so a province with no cities gives an empty city and code.
                if(options1Items.size()>0)province = options1Items.get(options1).getPickerViewText() ;
                if(options2Items.size()>0&&options2Items.get(options1).size()>0)city = options2Items.get(options1).get(options2);
                // Codes are read at the same indices as city names: options1 = 2 and options2 = 0
                // gives cityCodeItems[2][0], the code of the first city of the third province.
                if(cityCodeItems.size()>0&&cityCodeItems.get(options1).size()>0)citycode = cityCodeItems.get(options1).get(options2);

                ResultBean resultBean = new ResultBean(province,city,citycode);
                callback.callBack(resultBean);
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(18)
                .build();


        // Only the first two levels are handed to the picker, which is why options3 is not read in
        // the select handler.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }


    public static void initJsonData(Context context, String json) {//解析数据

        try {
            Gson gson = new Gson();
            regionalBean = gson.fromJson(json, RegionalBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The picker's first column shows each DataBean through getPickerViewText, which returns
        // its name.
        options1Items = regionalBean.getData();

        // For each province, one row of city names, one row of codes and one list of third-level
        // lists are built in the same city order and appended to the existing lists. This method
        // does not clear those lists first.
        for (int i=0;i<regionalBean.getData().size();i++){
            ArrayList<String> options2List= new ArrayList<>();
            ArrayList<String> cityCodeList= new ArrayList<>();
            ArrayList<ArrayList<String>> options3List = new ArrayList<>();

            for (int j = 0;j<regionalBean.getData().get(i).getCity().size();j++){
                String cityName = regionalBean.getData().get(i).getCity().get(j).getName();
                String cityCode = regionalBean.getData().get(i).getCity().get(j).getCode();
                options2List.add(cityName);
                cityCodeList.add(cityCode);
                // One empty list per city keeps options3Items the same shape as options2Items.
                ArrayList<String> otherList= new ArrayList<>();
                options3List.add(otherList);
            }
            options2Items.add(options2List);
            cityCodeItems.add(cityCodeList);
            options3Items.add(options3List);
        }
    }


    public static class ResultBean {
        private String province;
        private String city;
        private String code;

        public ResultBean(String province, String city,String code) {
            this.province = province;
            this.city = city;
            this.code = code;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }


        /**
         * Fields are joined with no separator, e.g. "province=Acity=Bcode=C".
         */
        @Override
        public String toString() {
            return "province=" + province +
                    "city=" + city +
                    "code=" + code ;
        }
    }

    /**
     * Gson fills code, name and city from JSON keys of the same names; city lists the province's
     * cities in the order the picker shows them.
     */
    public static class DataBean implements IPickerViewData {

        private String code;
        private String name;
        private List<CityBean> city;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public void setCity(List<CityBean> city) {
            this.city = city;
        }

        @Override
        public String getPickerViewText() {
            return this.name;
        }

        public static class CityBean {

            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
