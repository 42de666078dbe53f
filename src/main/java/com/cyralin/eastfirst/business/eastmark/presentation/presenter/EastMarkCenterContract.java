package com.cyralin.eastfirst.business.eastmark.presentation.presenter;

import com.cyralin.eastfirst.business.eastmark.data.model.EastCentreType;

import java.util.ArrayList;

/** A followed account's centre: its description, badge and subscription, its category tabs; subscribing. */
public interface EastMarkCenterContract {

    interface EastMarkCenterView extends EastMarkContract.SubscribeView {
        void openLogin();

        /** The account's description and whether the user subscribes to it. */
        void showEastInfo(String explain, boolean subscribed);

        void setAuthorLevel(int authorLevel, int authorGrade);

        void setOriginVisible(boolean visible);

        void onCommentCountChanged(String count);

        void onCommentStateChanged(String message);

        void showIndicator();

        void showEastTypes(ArrayList<EastCentreType.EastType> types);

        void showNetworkError();

        void showNoComment();

        void showSubscribeDialog();
    }
}
