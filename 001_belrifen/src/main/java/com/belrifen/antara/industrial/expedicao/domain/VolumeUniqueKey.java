/*
 * Key object marking a volume, by its text, as held for editing by a user, with a localized
 * message describing the conflict.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.base.DefaultUniqueKey;
import com.belrifen.resources.DefaultMessages;

@SuppressWarnings("serial")
public class VolumeUniqueKey extends DefaultUniqueKey {

	public VolumeUniqueKey(String txVolume, String usuario) {
		super(txVolume, usuario, Volume.class);
	}

	/**
	 * Inserts the user into the formatted message.
	 */
	@Override
	public String msgUniqueKeyException() {
		return DefaultMessages
				.formatMessage(DefaultMessages.get("VOLUME") + ": " + this.getId() + " -> "+ DefaultMessages.get("ESTA_SENDO_EDITADA_PELO_USUARIO"),
						new String[] { this.getUser() });
	}
	
	public String toString(){
		return DefaultMessages.get("VOLUME").concat(" - ").concat(this.getUser()).concat(" - ").concat(this.id);
	}

}
