/*
 * Persistence contract for DIME quadro records. Five overloads each store one bean for quadros 80
 * to 84, and load gathers the newest saved bean of each quadro for one DIME date into a single
 * annual bean.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.service;

import com.belrifen.antara.fiscal.escritafiscal.DIME.domain.DIMEAnualBean;
import com.belrifen.antara.fiscal.escritafiscal.DIME.domain.DIMEQuadro80Bean;
import com.belrifen.antara.fiscal.escritafiscal.DIME.domain.DIMEQuadro81Bean;
import com.belrifen.antara.fiscal.escritafiscal.DIME.domain.DIMEQuadro82Bean;
import com.belrifen.antara.fiscal.escritafiscal.DIME.domain.DIMEQuadro83Bean;
import com.belrifen.antara.fiscal.escritafiscal.DIME.domain.DIMEQuadro84Bean;

import org.joda.time.LocalDate;

public interface DimeDAO {

	/**
	 * Overloads are picked at compile time by the argument's static type, so a caller holding a
	 * more general reference must cast first.
	 */
	public void saveQuadro(DIMEQuadro80Bean quadro80);
	public void saveQuadro(DIMEQuadro81Bean quadro81);
	public void saveQuadro(DIMEQuadro82Bean quadro82);
	public void saveQuadro(DIMEQuadro83Bean quadro83);
	public void saveQuadro(DIMEQuadro84Bean quadro84);
	
	public DIMEAnualBean load(LocalDate dataDime);
}
