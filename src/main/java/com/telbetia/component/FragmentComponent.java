/*
 * Dagger component interface listing seven fragment types that can receive field injection, with
 * AppComponent as its dependency; DaggerFragmentComponent implements it by routing each inject
 * overload to that fragment's members injector.
 */
package com.telbetia.component;

import com.telbetia.module.article.ArticleFragment;
import com.telbetia.module.home.HomeFragment;
import com.telbetia.module.issue.IssueFragment;
import com.telbetia.module.message.ChatFragment;
import com.telbetia.module.shopcar.GoodHistoryFragment;
import com.telbetia.module.shopcar.NoPayFragment;
import com.telbetia.module.shopcar.PayedFragment;

import dagger.Component;

// dependencies 表示依赖其他的 Component
@Component(dependencies = AppComponent.class)
public interface FragmentComponent {

    void inject(HomeFragment fragment);

    void inject(IssueFragment fragment);

    void inject(ArticleFragment fragment);

    void inject(GoodHistoryFragment fragment);

    void inject(NoPayFragment fragment);

    void inject(PayedFragment fragment);

    void inject(ChatFragment fragment);
}
