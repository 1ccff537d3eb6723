/*
 * Pairs each constant with a string returned by getValue: numeric codes 1 to 7, Chinese role
 * labels in the same order, and lowercase page keys.
 */
package com.fenvizo.service.enums;

public enum Type {
	ANGLE("1"),
	SHOP("2"),
	HEHR("3"),
	SLIHHR("4"),
	GOLGHHR("5"),
	CITYHHR("6"),
	SHENGHHR("7"),
	SANGLE("天使"),
	SSHOP("商家"),
	SHEHR("合伙人"),
	SSLIHHR("银牌合伙人"),
	SGOLGHHR("金牌合伙人"),
	SCITYHHR("市级合伙人"),
	SSHENGHHR("省级合伙人"),
	
	BANK("bank"),
	MAIN("main"),
	SHOPLIST("shoplist"),
	USERFRAGMENT("userfragment"),
	JDRANGLI("jdrangli"),
	FIRST("first"),
	;

	private final String value;

	private Type(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
