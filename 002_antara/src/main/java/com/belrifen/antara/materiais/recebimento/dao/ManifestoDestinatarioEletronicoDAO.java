/*
 * Stores and reads electronic recipient-manifest records through the injected DaoManager, building
 * HQL with HQLBuilder, whose append calls pair each clause with the value it binds. Reads are
 * limited to one company. query also initializes each result's events before returning the list.
 * alteraSituacao writes one status to a set of ids in a single bulk update.
 */
package com.belrifen.antara.materiais.recebimento.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.recebimento.domain.EventoManifestoDestinatarioEletronico;
import com.belrifen.antara.materiais.recebimento.domain.ManifestoDestinatarioEletronico;
import com.belrifen.antara.materiais.recebimento.domain.ManifestoDestinatarioEletronicoAlteracaoSituacao;
import com.belrifen.antara.materiais.recebimento.domain.ManifestoDestinatarioEletronicoFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ManifestoDestinatarioEletronicoDAO {

	@Resource
	private DaoManager dao;

	public void save(ManifestoDestinatarioEletronico manifesto) {
		dao.save(manifesto);
	}
	
	/**
	 * Matches on company code plus access key and returns the one row from uniqueNamedQuery, so
	 * the pair is expected to identify at most one manifest.
	 */
	public ManifestoDestinatarioEletronico getManifesto(Empresa empresa, String chaveNFe) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append("select mdel ");
		hql.append(" from ManifestoDestinatarioEletronico mdel ");
		hql.append(" where mdel.empresa.id = :cdEmpresa ", empresa.getCdEmpresa());
		hql.append(" and mdel.chaveNFe = :chaveNFe ", chaveNFe);
		
		ManifestoDestinatarioEletronico manifesto = (ManifestoDestinatarioEletronico) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		
		return manifesto;
	}

	public List<ManifestoDestinatarioEletronico> query(ManifestoDestinatarioEletronicoFilter filter) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select mdel ");
		hql.append(" from ManifestoDestinatarioEletronico mdel ");
		// The filter's company is dereferenced unconditionally, so the filter must carry one. Each
		// date bound is optional and inclusive.
		hql.append(" where mdel.empresa.id = :cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		if (filter.getDtEmissaoInicial() != null) {
			hql.append(" and mdel.dtEmissao >= :dtInicial ", filter.getDtEmissaoInicial());
		}
		
		if (filter.getDtEmissaoFinal() != null) {
			hql.append(" and mdel.dtEmissao <= :dtFinal ", filter.getDtEmissaoFinal());
		}
		
		// Rows come back sorted by emission date, then by emitter, then by key.
		hql.append(" order by mdel.dtEmissao, mdel.emitente, mdel.chaveNFe ");
		
		List<ManifestoDestinatarioEletronico> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		
		// Initializes every event of each returned manifest so the events are loaded before the
		// list leaves the DAO. A null event collection is skipped.
		for (ManifestoDestinatarioEletronico manifesto : result) {
			if (manifesto.getEventos() != null) {
				for (EventoManifestoDestinatarioEletronico evento : manifesto.getEventos()) {
					dao.initialize(evento);
				}
			}
		}
		
		return result;
	}

	public void alteraSituacao(ManifestoDestinatarioEletronicoAlteracaoSituacao bean) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("update ManifestoDestinatarioEletronico ");
		hql.append("set dmSituacao = ? ", bean.getDmSituacao());		
		// The always-true clause lets the range condition be joined with a leading "and".
		hql.append("where 1 = 1 ");
		
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("id", bean.getIdsManifestosDestinatariosEletronicos(), true);
		
		hql.append("and ").append(parser.hql());
		
		// Uses positional parameters from toParameters, matching the "?" used for the status,
		// unlike the named parameters in the reads.
		dao.update(hql.toString(), hql.toParameters().toArray());
	}
	
}
