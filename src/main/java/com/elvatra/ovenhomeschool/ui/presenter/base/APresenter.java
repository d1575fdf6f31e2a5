package com.elvatra.ovenhomeschool.ui.presenter.base;

public class APresenter {
}
