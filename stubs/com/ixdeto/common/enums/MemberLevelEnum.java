package com.ixdeto.common.enums;

/**
 * Stand-in for the maker's common library, which can't be had: a few member levels.
 */
public enum MemberLevelEnum {

	NORMAL, SILVER, GOLD, DIAMOND
}
