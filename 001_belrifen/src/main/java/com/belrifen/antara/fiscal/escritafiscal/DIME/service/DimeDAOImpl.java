/*
 * Hibernate-backed implementation of DimeDAO. Each saveQuadro overload hands its bean to the
 * inherited save, and load runs one HQL query per quadro, from 84 down to 80, to fill a new
 * DIMEAnualBean. The queries are independent, so their order does not change the result. For the
 * requested dtDime, each one picks the row whose dataStamp is the greatest among rows of that
 * date, so saving a quadro again with a later stamp makes load return the newer copy.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.service;

import com.belrifen.antara.fiscal.escritafiscal.DIME.domain.DIMEAnualBean;
import com.belrifen.antara.fiscal.escritafiscal.DIME.domain.DIMEQuadro80Bean;
import com.belrifen.antara.fiscal.escritafiscal.DIME.domain.DIMEQuadro81Bean;
import com.belrifen.antara.fiscal.escritafiscal.DIME.domain.DIMEQuadro82Bean;
import com.belrifen.antara.fiscal.escritafiscal.DIME.domain.DIMEQuadro83Bean;
import com.belrifen.antara.fiscal.escritafiscal.DIME.domain.DIMEQuadro84Bean;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import org.joda.time.LocalDate;

@AntaraService
public class DimeDAOImpl extends HibernateDaoManager implements DimeDAO {

	@Override
	public void saveQuadro(DIMEQuadro80Bean quadro80) {
		// Delegates to the inherited HibernateDaoManager save; the other four overloads do the
		// same for their own bean type.
		save(quadro80);
	}

	@Override
	public void saveQuadro(DIMEQuadro81Bean quadro81) {
		save(quadro81);
	}

	@Override
	public void saveQuadro(DIMEQuadro82Bean quadro82) {
		save(quadro82);
	}

	@Override
	public void saveQuadro(DIMEQuadro83Bean quadro83) {
		save(quadro83);
	}

	@Override
	public void saveQuadro(DIMEQuadro84Bean quadro84) {
		save(quadro84);
	}

	@Override
	public DIMEAnualBean load(LocalDate dataDime) {

		// A fresh bean is built on every call, so nothing is kept between loads.
		DIMEAnualBean bean = new DIMEAnualBean();

		StringBuffer hql84 = new StringBuffer();
		hql84.append(" select d ");
		hql84.append(" from DIMEQuadro84Bean d ");
		// The subquery reuses alias d but is not tied to the outer row; it takes max(dataStamp)
		// over every row with the same date. For example, rows for one date stamped 10 and 12 give
		// max 12, so only the stamp-12 row passes. Both ? placeholders are bound to dataDime,
		// which is why the argument is passed twice.
		hql84.append(" where d.dtDime = ? and d.dataStamp = (select max(d.dataStamp) from DIMEQuadro84Bean d where d.dtDime = ?) ");
		// The cast must match the entity named in the from clause; the same pattern repeats below
		// for quadros 83 to 80.
		bean.setQuadro84((DIMEQuadro84Bean) uniqueResult(hql84.toString(), dataDime,dataDime));

		StringBuffer hql83 = new StringBuffer();
		hql83.append(" select d ");
		hql83.append(" from DIMEQuadro83Bean d ");
		hql83.append(" where d.dtDime = ? and d.dataStamp = (select max(d.dataStamp) from DIMEQuadro83Bean d where d.dtDime = ?) ");
		bean.setQuadro83((DIMEQuadro83Bean) uniqueResult(hql83.toString(), dataDime,dataDime));

		StringBuffer hql82 = new StringBuffer();
		hql82.append(" select d ");
		hql82.append(" from DIMEQuadro82Bean d ");
		hql82.append(" where d.dtDime = ? and d.dataStamp = (select max(d.dataStamp) from DIMEQuadro82Bean d where d.dtDime = ?) ");
		bean.setQuadro82((DIMEQuadro82Bean) uniqueResult(hql82.toString(), dataDime,dataDime));

		StringBuffer hql81 = new StringBuffer();
		hql81.append(" select d ");
		hql81.append(" from DIMEQuadro81Bean d ");
		hql81.append(" where d.dtDime = ? and d.dataStamp = (select max(d.dataStamp) from DIMEQuadro81Bean d where d.dtDime = ?) ");
		bean.setQuadro81((DIMEQuadro81Bean) uniqueResult(hql81.toString(), dataDime,dataDime));
		
		StringBuffer hql80 = new StringBuffer();
		hql80.append(" select d ");
		hql80.append(" from DIMEQuadro80Bean d ");
		hql80.append(" where d.dtDime = ? and d.dataStamp = (select max(d.dataStamp) from DIMEQuadro80Bean d where d.dtDime = ?) ");
		bean.setQuadro80((DIMEQuadro80Bean) uniqueResult(hql80.toString(), dataDime,dataDime));
		
		return bean;
	}

}
