package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.qualidade.domain.TipoTesteDetalhe;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class TipoTesteDetalheDAO {

	@Resource DaoManager dao;
		
	/**
	 * obtem um tipo teste detalhe de acordo com a chave primaria.
	 * @param idTipoTesteDetalhe chave primaria do tipo teste detalhe
	 * @return o tipo teste detalhe
	 */
	public TipoTesteDetalhe get(Integer idTipoTesteDetalhe) {
		TipoTesteDetalhe tipoTesteDetalhe = dao.load(TipoTesteDetalhe.class, idTipoTesteDetalhe);		
		return tipoTesteDetalhe;
	}

	/**
	 * Faz uma busca simples usando os campos não nulos do tipo teste detalhe de exemplo.
	 * @param example filtros usados para busca
	 * @return tipo teste detalhe encontrados de acordo com os filtros
	 */
	public List<TipoTesteDetalhe> queryByExample(TipoTesteDetalhe example){		
		
		// The query orders by the code, but as text; the sort below replaces that order.
		List<TipoTesteDetalhe> list = dao.queryByExample(TipoTesteDetalhe.class, example, new String[]{"cdTipoTesteDetalhe"});
		
		// Orders by code left-padded with zeros to five characters, so numeric codes sort by
		// value: "7" becomes "00007" and sorts before "12" ("00012"). Codes longer than five keep
		// their length.
		Collections.sort(list, new Comparator<TipoTesteDetalhe>(){

			public int compare(TipoTesteDetalhe o1,
					TipoTesteDetalhe o2) {
				String st1 = StringUtils.leftPad(o1.getCdTipoTesteDetalhe(), 5, '0');
				String st2 = StringUtils.leftPad(o2.getCdTipoTesteDetalhe(), 5, '0');
				
				return st1.compareTo(st2);
			}		
		});
		return list;
	}
	
	/**
	 * Salva tipo teste detalhe.
	 * @param tipoTesteDetalhe
	 * @return tipoTesteDetalhe atualizado
	 */
	public TipoTesteDetalhe save(TipoTesteDetalhe tipoTesteDetalhe) {
		// Only new records (no id yet) are checked for a duplicate code; updates always pass.
		if(validaUnicidade(tipoTesteDetalhe)){
			dao.save(tipoTesteDetalhe);
			return tipoTesteDetalhe;
		}else{
			// A new record whose code already exists is rejected with this message key.
			throw new BusinessRuleException("MSG_REGISTRO_JA_EXISTENTE", true);
		}
	}

	@SuppressWarnings("unchecked")
	private boolean validaUnicidade(TipoTesteDetalhe tipoTesteDetalhe) {
		if(tipoTesteDetalhe.getIdTipoTesteDetalhe() != null)
			return true;
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select titd ");
		hql.append(" from TipoTesteDetalhe as titd ");
		hql.append(" where titd.cdTipoTesteDetalhe = ? ");
		params.add(tipoTesteDetalhe.getCdTipoTesteDetalhe());
		List<TipoTesteDetalhe> result = (List<TipoTesteDetalhe>)dao.query(hql.toString(), params.toArray());
		// Any existing row with the same code, including a null-code match, makes the check fail.
		if(result != null && result.size() > 0){
			return false;
		}
		return true;
	}
	
	/**
	 * Deleta entidade
	 * @param tipoTesteDetalhe
	 */
	public void delete(TipoTesteDetalhe tipoTesteDetalhe) {
		dao.delete(tipoTesteDetalhe);
	}
}
