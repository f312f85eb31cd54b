/*
 * Contract for a filtered goods listing with two kinds of goods. getZuGoods fills showZuGoods and
 * getGoods fills showGoods. getGoods takes sixteen arguments, and its price range is split into an
 * int id and a double value for each bound. The filter sources (brands, equipment types, addresses
 * and screen data) each have their own View callback. initComplete takes no data.
 */
package com.telbetia.contact;

import com.telbetia.base.BaseContact;
import com.telbetia.bean.EquipmentTypeBean;
import com.telbetia.bean.GoodBean;
import com.telbetia.bean.LianDongBean;
import com.telbetia.bean.PinpaiBean;
import com.telbetia.bean.ScreenBean;
import com.telbetia.bean.ZuGoodBean;

import java.util.List;

public class GoodListContact {
    public interface View extends BaseContact.BaseView {
        void showError(String message);
        void showGoodBrand(List<PinpaiBean> list);//出售品牌列表
        void showGoodType(List<EquipmentTypeBean> list);//出售设备类型
        void showAddress(List<LianDongBean.ResultBean> list);//出售地址

        void showGoodScreen(ScreenBean screenBean);//筛选数据
        void showZuGoods(List<ZuGoodBean> list);//租商品
        void showGoods(List<GoodBean> list);//卖商品
        /**
         * showGoodError is separate from showError, so a failed list load can be handled apart
         * from a failure to load the filter data.
         */
        void showGoodError(String message);


        void initComplete();//初始化 完成
    }

    public interface presenter {
        void initGoodsInfo();
        /**
         * Each rent bound is passed as both an int id and a double value, and the time range as
         * two Strings. Callers must supply all thirteen arguments in the declared order.
         */
        void getZuGoods(int brandId, int typeId, int addressId,
                        int listOrder, int isRecommend, String searchKey,
                        String startTime,String endTime,int lowZuJinId,double lowZuJin, int highZuJinId, double highZuJin,int pageNumber);

        void getGoodBrand();//获取品牌
        /**
         * @brandId 根据品牌id
         * @typeId 根据类型id
         * @addressId 根据地址id
         * @listOrder 排序
         * @lowPrice 最低价
         * @highPrice 最高价
         * @searchKey 搜素
         * @pageNumber 页数
         */
        void getGoods(int categoryId, int addressId, int areaId,
                             int listOrder, int sameMaker,int grstr,
                             String USstr, int brandId, int typeId,
                             String searchKey, String yearStr, int lowPriceId, double lowPrice,
                             int highPriceId, double highPrice, int pageNumber );//卖
    }
}
