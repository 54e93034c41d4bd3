/*
 * Reads and writes electronic transport manifests (ManifestoDocumentoFiscal) and finds the
 * invoices that can be attached to one, all through the injected DaoManager. The note queries and
 * queryMDFes build HQL with HQLBuilder, binding each value next to its clause, then read the rows
 * as view classes named by the select aliases. The company from the filter is always required,
 * while note number and person are optional criteria. load fetches one manifest and initializes
 * the associations its callers walk, and getNextNrManifesto derives the next number per company
 * and series from the stored maximum.
 */
package com.belrifen.antara.fiscal.nota.mdfe.dao;

import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscalFilter;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscalView;
import com.belrifen.antara.fiscal.nota.mdfe.domain.NotaFiscalView;
import com.belrifen.antara.fiscal.nota.mdfe.domain.NotaFornecedorView;
import com.belrifen.antara.fiscal.nota.mdfe.domain.SituacaoMDFe;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalTime;

@AntaraRepository
public class ManifestoDocumentoFiscalDAO {
	
	@Resource
	private DaoManager dao;
	
	/**
	 * Lists approved outgoing invoices (NotaCliente with its exit NotaFiscal) issued in the
	 * filter's date range for the filter's company. The loading state is the state of the
	 * company's city and the unloading state is the state of the customer's city.
	 */
	public List<NotaFiscalView> queryNotaSaida(ManifestoDocumentoFiscalFilter filter){
		HQLBuilder hql = new HQLBuilder();
		
		hql.append("select nocl.idNotaCliente as nrControleNota ");
		hql.append("\t   ,STR(nocl.nrNotaFiscalCliente) as nrNotaFiscal ");
		hql.append("\t   ,senf.nrSerie as nrSerie ");
		hql.append("\t   ,pess.nmFantasia as nmCliente ");
		hql.append("\t   ,nocl.dtEmissao as data ");
		hql.append("       ,nofv.vlNota as valor ");
		hql.append(" \t   ,nocl.chaveNFe as chaveNFe ");
		hql.append("\t   ,nofs.idNotaFiscal as idNotaFiscal ");
		hql.append("\t   ,unfe.idUnidadeFederativa as idUfCarregamento ");
		hql.append("\t   ,pessUnfe.idUnidadeFederativa as idUfDescarregamento ");
		hql.append(" from NotaCliente nocl ");
		hql.append(" inner join nocl.notaFiscalSaida nofs ");
		hql.append(" inner join nofs.notaFiscalValores nofv ");
		hql.append(" inner join nocl.pessoa pess ");
		hql.append(" inner join pess.cidade pessCida ");
		hql.append(" inner join pessCida.unidadeFederativa pessUnfe ");
		hql.append(" inner join nocl.serieNotaFiscal senf ");
		hql.append(" inner join nocl.empresa empr ");
		hql.append(" inner join empr.cidade cida ");
		hql.append(" inner join cida.unidadeFederativa unfe ");
		// The date range includes both ends, and filter.getEmpresa() must be non-null because its
		// code is read directly.
		hql.append(" where nocl.dtEmissao between :dtInicial ", filter.getDtEmissaoInicial());
		hql.append(" and :dtFinal ", filter.getDtEmissaoFinal());
		hql.append(" and empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		hql.append(" and nofs.situacaoNFe = :situacao ", SituacaoNFe.APROVADA);
		hql.appendNullable(" and nofs.nrNotaFiscal = :nrNotaFiscal ", filter.getNrNotaFiscal());
		
		// The client is passed with a mapping function instead of calling getCdPessoa here, so no
		// getter is chained on a client the filter does not have.
		hql.appendNullable(" and pess.cdPessoa = :cdPessoa ", filter.getCliente(), clie -> clie.getCdPessoa());
		
		return dao.namedQuery(NotaFiscalView.class, hql.toString(), hql.toNamedParameters());
	}
	
	/**
	 * Same shape as queryNotaSaida but for incoming invoices (NotaFornecedor linked to an entry
	 * NotaFiscal), with the emitter's state selected before the company's state and the emitter
	 * used for the person filter.
	 */
	public List<NotaFiscalView> queryNotaEntrada(ManifestoDocumentoFiscalFilter filter) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select nofo.nrNotaFiscalFornecedor as nrNotaFiscal ");
		hql.append("\t   ,nofo.nrSerieFornecedor as nrSerie ");
		hql.append("\t   ,pess.nmFantasia as nmCliente ");
		hql.append("\t   ,nofo.dtEmissao as data ");
		hql.append("       ,nofv.vlNota as valor ");
		hql.append(" \t   ,nofo.nrChaveNfe as chaveNFe ");
		hql.append("\t   ,nofe.idNotaFiscal as idNotaFiscal ");
		hql.append("\t   ,pessUnfe.idUnidadeFederativa as idUfCarregamento ");
		hql.append("\t   ,unfe.idUnidadeFederativa as idUfCarregamento ");
		hql.append(" from NotaFornecedor nofo ");
		hql.append(" inner join nofo.notaFiscalEntrada nofe ");
		hql.append(" inner join nofe.notaFiscalValores nofv ");
		hql.append(" inner join nofo.emitente pess ");
		hql.append(" inner join pess.cidade pessCida ");
		hql.append(" inner join pessCida.unidadeFederativa pessUnfe ");
		hql.append(" inner join nofo.empresa empr ");
		hql.append(" inner join empr.cidade cida ");
		hql.append(" inner join cida.unidadeFederativa unfe ");
		hql.append(" where nofo.dtEmissao between :dtInicial ", filter.getDtEmissaoInicial());
		hql.append(" and :dtFinal ", filter.getDtEmissaoFinal());
		hql.append(" and empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		hql.append(" and nofe.situacaoNFe = :situacao ", SituacaoNFe.APROVADA);
		hql.appendNullable(" and nofe.nrNotaFiscal = :nrNotaFiscal ", filter.getNrNotaFiscal());

		hql.appendNullable(" and pess.cdPessoa = :cdPessoa ", filter.getCliente(), clie -> clie.getCdPessoa());

		return dao.namedQuery(NotaFiscalView.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Lists supplier notes in the supplier-specific date range that carry an access key but are
	 * not yet linked to an entry invoice. The value comes from the supplier note itself, since no
	 * entry invoice values exist to join.
	 */
	public List<NotaFornecedorView> queryNotasFornecedores(ManifestoDocumentoFiscalFilter filter) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select nofo.nrNotaFiscalFornecedor as nrNotaFornecedor ");
		hql.append("\t   ,nofo.idNotaFornecedor as idNotaFornecedor ");
		hql.append("\t   ,nofo.nrSerieFornecedor as nrSerie ");
		hql.append("\t   ,pess.nmFantasia as nmFornecedor ");
		hql.append("\t   ,nofo.dtEmissao as data ");
		hql.append("       ,nofo.vlNota as valor ");
		hql.append(" \t   ,nofo.nrChaveNfe as chaveNFe ");
		hql.append("\t   ,pessUnfe.idUnidadeFederativa as idUfCarregamento ");
		hql.append("\t   ,unfe.idUnidadeFederativa as idUfCarregamento ");
		hql.append(" from NotaFornecedor nofo ");
		hql.append(" inner join nofo.emitente pess ");
		hql.append(" inner join pess.cidade pessCida ");
		hql.append(" inner join pessCida.unidadeFederativa pessUnfe ");
		hql.append(" inner join nofo.empresa empr ");
		hql.append(" inner join empr.cidade cida ");
		hql.append(" inner join cida.unidadeFederativa unfe ");
		hql.append(" where nofo.dtEmissao between :dtInicial ", filter.getDtEmissaoInicialFornecedor());
		hql.append(" and :dtFinal ", filter.getDtEmissaoFinalFornecedor());
		hql.append(" and empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		hql.append(" and nofo.nrChaveNfe is not null ");
		hql.append(" and nofo.notaFiscalEntrada is null ");
		hql.appendNullable(" and nofo.nrNotaFiscalFornecedor = :nrNotaFiscalFornecedor ", filter.getNrNotaFornecedor());

		hql.appendNullable(" and pess.cdPessoa = :cdPessoa ", filter.getFornecedor(), forn -> forn.getCdPessoa());

		return dao.namedQuery(NotaFornecedorView.class, hql.toString(), hql.toNamedParameters());
	}
	
	public void save(ManifestoDocumentoFiscal bean) {
		dao.save(bean);
	}

	/**
	 * Loads a manifest and initializes each association a later reader walks, including every
	 * document, loading place, route state, vehicle and driver. The company with its city, both
	 * states and the transporter are dereferenced without checks, so they must exist.
	 */
	public ManifestoDocumentoFiscal load(Integer idMDFe) {
		ManifestoDocumentoFiscal manifestoDocumentoFiscal = dao.load(ManifestoDocumentoFiscal.class, idMDFe);
		dao.initialize(manifestoDocumentoFiscal.getEmpresa().getCidade().getMunicipioIbge());
		dao.initialize(manifestoDocumentoFiscal.getDocumentosNotaTransporte());
		dao.initialize(manifestoDocumentoFiscal.getUnidadeFederativa().getPais());
		dao.initialize(manifestoDocumentoFiscal.getUfDescarregamneto().getPais());
		dao.initialize(manifestoDocumentoFiscal.getTransportador());
		manifestoDocumentoFiscal.getDocumentosNotaTransporte().forEach(docNotaTransp -> {
			dao.initialize(docNotaTransp.getNrSerie());
			dao.initialize(docNotaTransp.getInfoUnidadesTransportes());
			// A document may reference a supplier note instead of an issued invoice (queryMDFes
			// left-joins both), so the invoice's transport is initialized only when an invoice is
			// present.
			if (docNotaTransp.getNotaFiscal() != null) {
				dao.initialize(docNotaTransp.getNotaFiscal().getNotaFiscalTransporte());
			}
			dao.initialize(docNotaTransp.extractMunicipioIbgeDescarregamento());
		});

		manifestoDocumentoFiscal.getLocaisCarregamentos().forEach(loca -> {
			dao.initialize(loca.getCidade().getRegiao());
			dao.initialize(loca.getCidade().getUnidadeFederativa().getPais());
		});

		manifestoDocumentoFiscal.getUfsPercurso().forEach(ufpe -> dao.initialize(ufpe.getUnidadeFederativa().getPais()));
		manifestoDocumentoFiscal.getVeiculos().forEach(vere -> dao.initialize(vere.getVeiculo()));
		manifestoDocumentoFiscal.getCondutores().forEach(cond -> dao.initialize(cond.getPessoa()));
		dao.initialize(manifestoDocumentoFiscal.getValesPedagio());
		return manifestoDocumentoFiscal;
	}
	
	/**
	 * Returns one row per document of each manifest because of the inner join on
	 * documentosNotaTransporte: a manifest with three documents yields three rows, and one with no
	 * documents yields none. COALESCE shows the issued invoice number and falls back to the
	 * supplier note number.
	 */
	public List<ManifestoDocumentoFiscalView> queryMDFes(ManifestoDocumentoFiscalFilter filter) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select madf.idManifesto as idManifestoDocFiscal ");
		hql.append("\t  ,madf.nrManifesto as nrMDFe ");
		hql.append("\t  ,madf.dtHrEmissao as dtEmissao ");
		hql.append("\t  ,COALESCE(nofi.nrNotaFiscal, nofo.nrNotaFiscalFornecedor) as nrNotasFiscais ");
		hql.append("\t  ,madf.situacaoMDFe as situacaoMDFe ");
		hql.append(" from ManifestoDocumentoFiscal madf ");
		hql.append(" inner join madf.documentosNotaTransporte dont ");
		hql.append(" left join dont.notaFiscal nofi ");
		hql.append(" left join dont.notaFornecedor nofo ");
		hql.append(" left join nofi.pessoaEmitente peem ");
		hql.append(" left join madf.empresa empr ");
		hql.append(" where empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		// The start date is taken from 00:00 and the end date up to 23:59, so a final day D
		// becomes D 23:59; both MDFe dates must be non-null.
		hql.append(" and madf.dtHrEmissao between :dtInicial ", filter.getDtEmissaoInicialMDFe().toLocalDateTime(new LocalTime(0, 0)));
		hql.append("\t\t\t\t\t  and :dtFinal ", filter.getDtEmissaoFinalMDFe().toLocalDateTime(new LocalTime(23, 59)));
		hql.appendNullable(" and madf.nrManifesto = :nrManifesto ", filter.getNrNotaFiscalMDFe());
		// The client filter matches only the emitter of an issued invoice, so rows whose document
		// is a supplier note drop out when a client is set.
		hql.appendNullable(" and peem.cdPessoa = :cdPessoa ", filter.getClienteMDFe(), clie -> clie.getCdPessoa());
		return dao.namedQuery(ManifestoDocumentoFiscalView.class, hql.toString(), hql.toNamedParameters());
	}
	
	/**
	 * The next number for a company and series is the current maximum plus one. A stored maximum
	 * of 41 gives 42, and no manifest for that pair gives a null maximum and so 1. The aggregate
	 * is read as Number, so the method works whichever numeric type the query returns.
	 */
	public Integer getNextNrManifesto(Empresa empresa, Integer nrSerie) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select max(madf.nrManifesto) ");
		hql.append(" from ManifestoDocumentoFiscal madf ");
		hql.append(" inner join madf.empresa empr ");
		hql.append(" where empr.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
		hql.append(" and madf.nrSerie = :nrSerie ", nrSerie);
		Number maxNrManifesto = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return maxNrManifesto == null ? 1 : maxNrManifesto.intValue() + 1;
	}
	
	public ManifestoDocumentoFiscal get(Integer idLoteMDFe) {
		return dao.get(ManifestoDocumentoFiscal.class, idLoteMDFe);
	}
	
	/**
	 * Finds the manifest with the given key only while its status is cancellation requested,
	 * closure requested or sent; a manifest with the key in any other status is not returned.
	 */
	public ManifestoDocumentoFiscal pesquisaPelaChaveMDFe(String chaveMDFe) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select madf ");
		hql.append("from ManifestoDocumentoFiscal madf ");
		hql.append("where madf.chaveMDFe = :chaveMDFe ", chaveMDFe);
		hql.append("and madf.situacaoMDFe in ( :situacaoMDFe ) ", Arrays.asList(SituacaoMDFe.CANC_SOLIC, SituacaoMDFe.ENCERRAMENTO_SOLICITADO, SituacaoMDFe.ENVIADA));

		return (ManifestoDocumentoFiscal) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}

	public Integer getNrSerie(Integer idManifesto) {
		HQLBuilder hql = new HQLBuilder();

		hql.append(" SELECT madf.nrSerie ")
				.append(" FROM ManifestoDocumentoFiscal madf ")
				.append(" WHERE madf.idManifesto = :idManifesto ", idManifesto);

		return (Integer) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}
}
