package com.cyralin.eastfirst.common.manage;

/** The user's grade on the mine page (its row shows no grade in this flow). */
public class UserGradeManager {
}
