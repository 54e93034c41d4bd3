package com.belrifen.antara.integration.inbound.util;

/* Stand-in for the partner web services' action type: what the receiver does with a record. */
public enum Action {
	INSERT,
	UPDATE,
	DELETE
}
