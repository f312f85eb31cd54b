/*
 * Contract for two lists. The first is paged and filtered by a keyword through getZXlist. The
 * second, the current list, is loaded by a page count. Each list has its own show callback and its
 * own error callback on View.
 */
package com.telbetia.contact;

import com.telbetia.base.BaseContact;
import com.telbetia.bean.ConsultaticeBean;
import com.telbetia.bean.CurrentZiXunBean;

import java.util.List;

public class ZXListContact {
    public interface View extends BaseContact.BaseView {
        void showZXList(List<ConsultaticeBean> list);
        void showError(String message);
        void showCurrent(List<CurrentZiXunBean> items);
        void showCurrentError(String message);
    }

    public interface presenter {
        void getZXlist(int page, String keyword);
        void getCurrentZxList(int pageCount);
    }
}
