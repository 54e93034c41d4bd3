/*
 * Creates, replaces, cancels and queries fiscal notes (NF-e) for supplier and customer notes. The
 * two gerar methods drop a linked note that can still be edited, convert the source note into a
 * new one through NotaFiscalConversor when the company's NFe parameters allow generation, save it
 * and link it back. The save and delete helpers write the transport record before the note itself.
 * The cancellation methods move a note through situation states, saving it after each change.
 * queryNFe builds HQL from a filter map, wraps each result in a NotaFiscalControle carrying its
 * control number, and then sorts the list in memory.
 */
package com.belrifen.antara.fiscal.nota.bo;

import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.enums.FinalidadeEmissao;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.domain.XmlCanceladoDTO;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscalControle;
import com.belrifen.antara.fiscal.nota.NotaFiscalEntrada;
import com.belrifen.antara.fiscal.nota.NotaFiscalSaida;
import com.belrifen.antara.fiscal.nota.NumeracaoInutilizada;
import com.belrifen.antara.fiscal.nota.nfe.FormaEmissao;
import com.belrifen.antara.fiscal.nota.nfe.NFeReader;
import com.belrifen.antara.fiscal.nota.nfe.NfeException;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.fiscal.nota.nfe.service.EventoNotaFiscalNfeService;
import com.belrifen.antara.fiscal.nota.nfe.xstream.XmlTranslatableGenerator;
import com.belrifen.antara.fiscal.nota.util.NotaFiscalConversor;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Endereco;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

/**
 * The only state is the injected collaborators below; setDao lets a caller replace the DAO.
 */
@AntaraService
public class NotaFiscalBO {

	/**
	 * Every save, delete, flush, HQL query and lazy initialization in this class goes through this
	 * DAO.
	 */
	@Resource
	protected DaoManager dao;

	/**
	 * Looks up each company's NFe parameters by cdEmpresa. They decide whether notes are generated
	 * and are passed to the cancellation event builder and to NFeReader.
	 */
	@Resource
	protected ParametroNFeBO parametroNFeBO;

	@Resource
	protected EventoNotaFiscalNfeService eventoNotaFiscalService;

	/**
	 * populaNrControle uses this to find the supplier note behind each entry note.
	 */
	@Resource
	protected NotaFornecedorBO notaFornecedorBO;

	/**
	 * Writes the new transport record and note and flushes them before deleting anything, so the
	 * new rows reach the database first. A null old note skips the deletion. Unlike the private
	 * overload below, the deletions here are not flushed.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void saveAndDeleteOld(NotaFiscalEntrada notaFiscalEntradaNew, NotaFiscalEntrada notaFiscalEntradaOld)
			throws AntaraException {
		dao.save(notaFiscalEntradaNew.getNotaFiscalTransporte());
		dao.save(notaFiscalEntradaNew);
		dao.flush();

		if (notaFiscalEntradaOld != null) {
			dao.delete(notaFiscalEntradaOld.getNotaFiscalTransporte());
			dao.delete(notaFiscalEntradaOld);

		}

	}

	/**
	 * Used by both gerar methods. It flushes after each deletion, so the old transport row is
	 * removed before the old note.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	private void saveAndDeleteOld(NotaFiscal notaFiscalNew, NotaFiscal notaFiscalOld) throws AntaraException {
		dao.save(notaFiscalNew.getNotaFiscalTransporte());
		dao.save(notaFiscalNew);
		dao.flush();

		if (notaFiscalOld != null) {
			dao.delete(notaFiscalOld.getNotaFiscalTransporte());
			dao.flush();

			dao.delete(notaFiscalOld);
			dao.flush();

		}

	}

	/**
	 * A null note does nothing. The transport record is deleted and flushed before the note that
	 * refers to it.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void deleteOld(NotaFiscal notaFiscalSaidaOld) throws AntaraException {

		if (notaFiscalSaidaOld != null) {
			dao.delete(notaFiscalSaidaOld.getNotaFiscalTransporte());
			dao.flush();
			dao.delete(notaFiscalSaidaOld);
			dao.flush();
		}

	}

	/**
	 * The transport record is saved before the note, and the flush makes write errors appear
	 * inside this call.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void save(NotaFiscal notaFiscal) throws AntaraException {
		dao.save(notaFiscal.getNotaFiscalTransporte());
		dao.save(notaFiscal);
		dao.flush();
	}

	/**
	 * Only APROVADA or ESTOQUE_LIBERADO notes pass; anything else raises BusinessRuleException and
	 * changes nothing. The justification is trimmed, so it must not be null. The generator is
	 * returned to the caller; nothing in this method sends it.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public XmlTranslatableGenerator solicitarCancelamentoNotaFiscal(NotaFiscal notaFiscal,
			String txJustificativaCancelamento, String orgaoRecepcao, String nmUsuario) throws Exception {

		if (notaFiscal.getSituacaoNFe() != SituacaoNFe.APROVADA
				&& notaFiscal.getSituacaoNFe() != SituacaoNFe.ESTOQUE_LIBERADO)
			throw new BusinessRuleException("Apenas NF-e aprovadas podem ser canceladas.");

		// The parameters are looked up by the note's own company, not the logged-in one, and are
		// handed to the event service.
		ParametroNFe parametroNFe = parametroNFeBO.get(notaFiscal.getEmpresa().getCdEmpresa());

		notaFiscal.setTxJustificativaCancelamento(txJustificativaCancelamento.trim());
		notaFiscal.setUsuarioStamp(nmUsuario);
		// The note is saved as CANC_SOLIC before the event is built. It is saved again afterwards,
		// so whatever state it holds once the event exists is also written.
		notaFiscal.setSituacaoNFe(SituacaoNFe.CANC_SOLIC);
		this.save(notaFiscal);
		System.out.println("GERANDO CANCELAMENTO DA NF-e");
		XmlTranslatableGenerator xmlGeneratorCancelamento = eventoNotaFiscalService.createEventoCancelamento(notaFiscal,
				orgaoRecepcao, parametroNFe);

		this.save(notaFiscal);
		return xmlGeneratorCancelamento;
	}

	/**
	 * Takes the exit note linked to the customer note. It accepts APROVADA or CANC_N_EFET, so
	 * repeating the call on a note left in CANC_N_EFET is allowed, while an already CANCELADA note
	 * is rejected.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void efetivarCancelamentoNotaFiscal(NotaCliente notaCliente, Integer cdEmpresaLogada) throws Exception {
		NotaFiscal notaFiscal = notaCliente.getNotaFiscalSaida();

		if (notaFiscal.getSituacaoNFe() != SituacaoNFe.APROVADA
				&& notaFiscal.getSituacaoNFe() != SituacaoNFe.CANC_N_EFET)
			throw new BusinessRuleException("Apenas NF-e aprovadas podem ser canceladas.");

		// Two saves, each of which flushes, write CANC_N_EFET first and then CANCELADA inside the
		// same REQUIRED transaction.
		notaFiscal.setSituacaoNFe(SituacaoNFe.CANC_N_EFET);
		this.save(notaFiscal);

		notaFiscal.setSituacaoNFe(SituacaoNFe.CANCELADA);
		this.save(notaFiscal);
	}

	/**
	 * Reloads the linked entry note by id, so the checks below use the stored situation. An
	 * editable note is unlinked, deleted and regenerated. A linked note that cannot be edited
	 * raises NfeException. The method returns null when the parameters do not allow generation.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public NotaFiscal gerarNotaFiscalEntrada(NotaFornecedor notaFornecedor, ParametroContabil parametroContabil) {
		NotaFiscalEntrada notaFiscal = notaFornecedor.getNotaFiscalEntrada();
		if (notaFornecedor.getNotaFiscalEntrada() != null) {
			notaFiscal = dao.load(NotaFiscalEntrada.class, notaFornecedor.getNotaFiscalEntrada().getIdNotaFiscal());
		}
		// The situation is read before the old note is deleted, so the regenerated note inherits
		// it. For example, a REJEITADA note is deleted and the converter receives REJEITADA; when
		// there is no note, it receives DIGITADA.
		SituacaoNFe situacaoNFe = (notaFiscal != null ? notaFiscal.getSituacaoNFe() : SituacaoNFe.DIGITADA);

		if (notaFiscal != null) {
			if (notaFiscal.getTipoNota().getDmFinalidadeEmissao() == null) {
				notaFiscal.setFinalidadeEmissao(FinalidadeEmissao.NORMAL);
			} else {
				notaFiscal.setFinalidadeEmissao(notaFiscal.getTipoNota().getDmFinalidadeEmissao());
			}
		}

		// When there is no note, canChangeNfe returns false and the null check skips the
		// exception, so the code goes straight to generation.
		if (this.canChangeNfe(notaFiscal)) {
			// Because the link is cleared first, the check on the supplier note's entry note below
			// sees null.
			notaFornecedor.setNotaFiscalEntrada(null);
			deleteOld(notaFiscal);
			notaFiscal = null;
		} else if (this.canChangeNfe(notaFiscal) == false && notaFiscal != null) {
			throw new NfeException("NFe nao pode ser alterada!!");
		}

		if (notaFiscal == null) {
			ParametroNFe parametroNFe = parametroNFeBO.get(notaFornecedor.getEmpresa().getCdEmpresa());
			// Generation needs both existing parameters and geracaoNotaAntara == SIM. Otherwise
			// the method returns null, and any editable note it found has already been deleted and
			// unlinked.
			if (parametroNFe != null && parametroNFe.getGeracaoNotaAntara() == SimNao.SIM) {
				if (notaFornecedor.getNotaFiscalEntrada() == null
						|| notaFornecedor.getNotaFiscalEntrada().getSituacaoNFe() == SituacaoNFe.ENVIADA
						|| notaFornecedor.getNotaFiscalEntrada().getSituacaoNFe() == SituacaoNFe.REJEITADA) {
					System.out.println("GERANDO NOTA ANTARA");
					NotaFiscalConversor conversor = new NotaFiscalConversor();
					// The converter builds the note from the supplier note, the accounting
					// parameters and the inherited situation. The emission form is then fixed to
					// NORMAL, and the purpose comes from the note type, defaulting to NORMAL.
					notaFiscal = conversor.convert(notaFornecedor, parametroContabil, situacaoNFe);
					notaFiscal.setFormaEmissao(FormaEmissao.NORMAL);
					if (notaFiscal.getTipoNota().getDmFinalidadeEmissao() == null) {
						notaFiscal.setFinalidadeEmissao(FinalidadeEmissao.NORMAL);
					} else {
						notaFiscal.setFinalidadeEmissao(notaFiscal.getTipoNota().getDmFinalidadeEmissao());
					}
					// A null or blank number becomes "S/N". For example, "  " trims to "" and is
					// replaced.
					if (notaFiscal.getNrNotaFiscal() == null || "".equals(notaFiscal.getNrNotaFiscal().trim())) {
						notaFiscal.setNrNotaFiscal("S/N");
					}
					if (notaFornecedor.getNotaFiscalEntrada() != null) {
						this.saveAndDeleteOld(notaFiscal, notaFornecedor.getNotaFiscalEntrada());
					} else {
						this.save(notaFiscal);
					}

					// The link is set only after the note is saved, and the supplier note is then
					// saved holding the persisted note.
					notaFornecedor.setNotaFiscalEntrada(notaFiscal);
					dao.save(notaFornecedor);
				}
			}

		}

		return notaFiscal;

	}

	/**
	 * Follows the same flow as gerarNotaFiscalEntrada for customer notes, with three differences.
	 * The linked note is used as attached and is not reloaded. The purpose comes from the caller
	 * instead of the note type. The old delivery address is carried over to the new note.
	 */
	@AntaraTransactional
	public NotaFiscal gerarNotaFiscalSaida(NotaCliente notaCliente, FinalidadeEmissao finalidadeEmissao) {
		NotaFiscalSaida notaFiscal = notaCliente.getNotaFiscalSaida();
		SituacaoNFe situacaoNFe = (notaFiscal != null ? notaFiscal.getSituacaoNFe() : SituacaoNFe.DIGITADA);
		// The address is read before the old note is deleted, so it can be set on the new note
		// below.
		Endereco endereco = (notaFiscal != null ? notaFiscal.getLocalEntregaDestinatario() : null);

		if (this.canChangeNfe(notaFiscal)) {
			// The customer note is saved without its link before deleteOld runs, so it no longer
			// points to the note being deleted.
			notaCliente.setNotaFiscalSaida(null);
			dao.save(notaCliente);
			deleteOld(notaFiscal);
			notaFiscal = null;
		} else if (this.canChangeNfe(notaFiscal) == false && notaFiscal != null) {
			throw new NfeException("NFe nao pode ser alterada!!");
		}
		if (notaFiscal == null) {
			ParametroNFe parametroNFe = parametroNFeBO.get(notaCliente.getEmpresa().getCdEmpresa());
			if (parametroNFe != null && parametroNFe.getGeracaoNotaAntara() == SimNao.SIM) {
				if (notaCliente.getNotaFiscalSaida() == null
						|| notaCliente.getNotaFiscalSaida().getSituacaoNFe() == SituacaoNFe.ENVIADA
						|| notaCliente.getNotaFiscalSaida().getSituacaoNFe() == SituacaoNFe.REJEITADA) {
					System.out.println("GERANDO NOTA ANTARA");
					NotaFiscalConversor conversor = new NotaFiscalConversor();
					notaFiscal = conversor.convert(notaCliente, situacaoNFe);

					notaFiscal.setFinalidadeEmissao(finalidadeEmissao);
					notaFiscal.setLocalEntregaDestinatario(endereco);
					if (notaFiscal.getNrNotaFiscal() == null || "".equals(notaFiscal.getNrNotaFiscal().trim())) {
						notaFiscal.setNrNotaFiscal("S/N");
					}
					if (notaCliente.getNotaFiscalSaida() != null) {
						this.saveAndDeleteOld(notaFiscal, notaCliente.getNotaFiscalSaida());
					} else {
						this.save(notaFiscal);
					}

					notaCliente.setNotaFiscalSaida(notaFiscal);
					dao.save(notaCliente);
				}
			}

		}
		return notaFiscal;

	}

	/**
	 * Returns true only for a non-null note in DIGITADA, REJEITADA or REDIGITADA; null returns
	 * false.
	 */
	public boolean canChangeNfe(NotaFiscal notaFiscal) {

		if (notaFiscal != null && (notaFiscal.getSituacaoNFe() == SituacaoNFe.DIGITADA
				|| notaFiscal.getSituacaoNFe() == SituacaoNFe.REJEITADA
				|| notaFiscal.getSituacaoNFe() == SituacaoNFe.REDIGITADA)) {

			return true;
		}
		return false;
	}

	public void setDao(DaoManager dao) {
		this.dao = dao;
	}

	/**
	 * The "entradaSaida" key picks the entity: null means every NotaFiscal, "E" means entry notes,
	 * and any other value means exit notes. Only the null and exit forms join the series as senf.
	 * Every other filter key adds its condition only when its value is non-null.
	 */
	public List<NotaFiscalControle> queryNFe(Map<String, Object> filter) {
		StringBuilder hql = new StringBuilder();
		Map<String, Object> parameters = new HashMap<String, Object>();

		hql.append("select nofi ");
		if (filter.get("entradaSaida") == null) {
			hql.append("from NotaFiscal nofi ");
			hql.append("left join fetch nofi.serieNotaFiscal senf ");
		} else if ("E".equals(filter.get("entradaSaida"))) {
			hql.append("from NotaFiscalEntrada nofi ");
		} else {
			hql.append("from NotaFiscalSaida nofi ");
			hql.append("left join fetch nofi.serieNotaFiscal senf ");
		}
		hql.append("inner join fetch nofi.pessoaEmitente peem ");
		hql.append("inner join fetch nofi.empresa empr ");
		hql.append("inner join fetch nofi.notaFiscalValores nfva ");
		hql.append("inner  join fetch nofi.especieNotaFiscal espe ");
		// The always-true condition lets every following condition start with "and".
		hql.append("where 1 = 1 ");

		// Unlike the other filters, this one is always added, so the map must supply
		// "modelosDocumentos".
		hql.append(" and espe.modeloDocumento in ( :modelosDocumentos ) ");
		parameters.put("modelosDocumentos", filter.get("modelosDocumentos"));

		if (filter.get("dtInicial") != null) {
			hql.append("and nofi.dtEmissao >= :dtInicial ");
			parameters.put("dtInicial", filter.get("dtInicial"));
		}

		if (filter.get("dtFinal") != null) {
			hql.append("and nofi.dtEmissao  <= :dtFinal ");
			parameters.put("dtFinal", filter.get("dtFinal"));
		}

		if (filter.get("situacao") != null) {
			hql.append("and nofi.situacaoNFe = :situacao ");
			parameters.put("situacao", filter.get("situacao"));
		}

		if (filter.get("cliente") != null) {
			hql.append("and nofi.pessoaEmitente = :cliente ");
			parameters.put("cliente", filter.get("cliente"));
		}

		if (filter.get("cdEmpresa") != null) {
			hql.append("and empr.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", filter.get("cdEmpresa"));
		}

		if (filter.get("nrNotaFiscal") != null) {
			hql.append("and nofi.nrNotaFiscal = :nrNotaFiscal ");
			parameters.put("nrNotaFiscal", filter.get("nrNotaFiscal"));
		}

		// The series filter only applies when the direction is given. For "E" it uses
		// nofi.nrSerieNotaFiscal; for any other value it goes through senf, which is joined in that
		// branch.
		if (filter.get("entradaSaida") != null && filter.get("nrSerie") != null) {
			if ("E".equals(filter.get("entradaSaida"))) {
				hql.append("and nofi.nrSerieNotaFiscal = :nrSerie ");
			} else {
				hql.append("and senf.nrSerie = :nrSerie ");
			}
			parameters.put("nrSerie", filter.get("nrSerie"));
		}

		// The database order is by nrNotaFiscal as stored. ordenaNotaFiscal is stable, so DIGITADA
		// and REDIGITADA notes keep this order among themselves.
		hql.append(" order by nofi.nrNotaFiscal desc ");
		List<NotaFiscal> result = dao.namedQuery(hql.toString(), parameters);

		// Retorna o nr de controle da nf pro objeto
		List<NotaFiscalControle> nfControle = this.populaNrControle(result);
		// Ordena a lista de notas
		this.ordenaNotaFiscal(nfControle);

		if (result != null) {
			for (NotaFiscalControle notaFiscal : nfControle) {
				// Forces each note's values collection to load before the list is returned.
				dao.initialize(notaFiscal.getNotaFiscal().getNotaFiscalValores());
			}
		}
		return nfControle;

	}

	/**
	 * Builds one NotaFiscalControle per note, in query order. Notes of type "E" get their supplier
	 * note through one notaFornecedorBO call per note. The ids of type "S" notes go into a set, so
	 * duplicates are collapsed, and a single query finds each one's NotaCliente. Its idNotaCliente
	 * becomes the control number.
	 */
	private List<NotaFiscalControle> populaNrControle(List<NotaFiscal> result) {

		Set<Integer> idNotasFiscais = new HashSet<Integer>();
		List<NotaFiscalControle> nfsControle = new ArrayList<NotaFiscalControle>();
		for (NotaFiscal nf : result) {
			NotaFiscalControle notaFiscalControle = new NotaFiscalControle();
			notaFiscalControle.setNotaFiscal(nf);

			if ("E".equals(nf.getDmTipoNota())) {
				notaFiscalControle.setNotaFornecedor(notaFornecedorBO.getNotaFornecedorNFe(nf.getIdNotaFiscal()));
			}
			nfsControle.add(notaFiscalControle);
		}

		for (NotaFiscal notaFiscal : result) {
			if ("S".equals(notaFiscal.getDmTipoNota()))
				idNotasFiscais.add(notaFiscal.getIdNotaFiscal());
		}

		// The set is never null; the check only skips the query when there are no exit notes.
		if (idNotasFiscais != null && idNotasFiscais.size() > 0) {
			StringBuffer hql = new StringBuffer();
			HashMap<String, Object> map = new HashMap<String, Object>();
			hql.append("select nocl.idNotaCliente, nocl.notaFiscalSaida from NotaCliente nocl ");
			hql.append("where 1=1 ");
			// HQLUtil.hugeInHQL adds the id restriction for the collected ids to the query and
			// puts its parameters into map.
			HQLUtil.hugeInHQL(new ArrayList<>(idNotasFiscais), "nocl.notaFiscalSaida.idNotaFiscal", hql, map);
			List<Object[]> listObjct = dao.namedQuery(hql.toString(), map);

			// Each control is matched against every returned row. The first row whose exit-note id
			// matches sets the control number, and controls with no matching row keep it unset.
			for (NotaFiscalControle nfControle : nfsControle) {
				for (Object[] objct : listObjct) {
					if (Objects.equals(nfControle.getNotaFiscal().getIdNotaFiscal(),
							((NotaFiscalSaida) objct[1]).getIdNotaFiscal())) {
						nfControle.setNrControle((Integer) objct[0]);
						break;
					}
				}
			}
		}

		return nfsControle;
	}

	private void ordenaNotaFiscal(List<NotaFiscalControle> result) {
		// Ordena as notas DIGITADA ou REDIGITADA no inicio e depois delas
		// pelo numero da nota na ordem decrescente
		Collections.sort(result, new Comparator<NotaFiscalControle>() {
			@Override
			public int compare(NotaFiscalControle o1, NotaFiscalControle o2) {
				int ordem = 0;
				NotaFiscal n1 = o1.getNotaFiscal();
				NotaFiscal n2 = o2.getNotaFiscal();
				// Both numbers go through StrUtil.lpad with width 10 and "0" before ordenDesc
				// compares them as strings.
				String str1 = StrUtil.lpad(n1.getNrNotaFiscal(), 10, "0");
				String str2 = StrUtil.lpad(n2.getNrNotaFiscal(), 10, "0");

				// DIGITADA or REDIGITADA notes come first and compare equal among themselves;
				// other notes are compared by number descending.
				// Collections.sort is stable, so the notes keep their list order where this returns
				// 0.
				boolean d1 = n1.getSituacaoNFe() == SituacaoNFe.DIGITADA
						|| n1.getSituacaoNFe() == SituacaoNFe.REDIGITADA;
				boolean d2 = n2.getSituacaoNFe() == SituacaoNFe.DIGITADA
						|| n2.getSituacaoNFe() == SituacaoNFe.REDIGITADA;
				// If only n1 is DIGITADA or REDIGITADA the result is -1, and if only n2 is the
				// result is 1. If both are, it is 0; if neither is, the numbers decide in
				// descending order.
				ordem = d1 == d2 ? (d1 ? 0 : ordenDesc(str1, str2)) : (d1 ? -1 : 1);

				return ordem;
			}

			// Turns String.compareTo into a reversed -1/0/1, so the larger string comes first.
			private int ordenDesc(String str1, String str2) {
				if (str1.compareTo(str2) > 0)
					return -1;
				else if (str1.compareTo(str2) < 0)
					return 1;
				else
					return 0;
			}
		});
	}

	/**
	 * Finds a note by its access key without initializing its associations; uniqueResult expects
	 * at most one match.
	 */
	public NotaFiscal getNotaFiscalSemInitialize(String chNFe) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select nofl  ");
		hql.append(" from NotaFiscal nofl ");
		hql.append(" where 1=1 ");
		hql.append(" and nofl.chaveNFe = ? ");

		params.add(chNFe);
		return (NotaFiscal) dao.uniqueResult(hql.toString(), params.toArray());
	}

	/**
	 * The id is narrowed with intValue, so a value outside the Integer range wraps before the
	 * lookup.
	 */
	public NotaFiscal getNotaFiscalSemInitialize(Long idNotaFiscal) {

		return getNotaFiscalSemInitialize(Integer.valueOf(idNotaFiscal.intValue()));
	}

	public NotaFiscal getNotaFiscalSemInitialize(Integer idNotaFiscal) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select nofl  ");
		hql.append(" from NotaFiscal nofl ");
		hql.append(" where 1=1 ");
		hql.append(" and nofl.idNotaFiscal = ? ");

		params.add(idNotaFiscal);
		return (NotaFiscal) dao.uniqueResult(hql.toString(), params.toArray());
	}

	/**
	 * Builds an NFeReader from the given company's parameters and returns the DANFE bytes for the
	 * key.
	 */
	@Deprecated
	public byte[] getDANFE(String chaveNFe, Integer cdEmpresaLogada) throws IOException {
		ParametroNFe parametroNFe = parametroNFeBO.get(cdEmpresaLogada);
		NFeReader reader = new NFeReader(parametroNFe);
		return reader.getDANFE(chaveNFe);
	}

	/**
	 * Matches the disabled-numbering record by its number, taken from ini, and the series number,
	 * fetching the series in the same query.
	 */
	public NumeracaoInutilizada getNumeracaoInutilizadaSemInitialize(String serie, String ini) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select nuin  ");
		hql.append(" from NumeracaoInutilizada nuin ");
		hql.append(" inner join fetch nuin.serieNotaFiscal senf ");
		hql.append(" where 1=1 ");
		hql.append(" and nuin.nrNotaFiscalInutilizada = ? ");
		params.add(ini);
		hql.append(" and senf.nrSerie = ? ");
		params.add(serie);

		return (NumeracaoInutilizada) dao.uniqueResult(hql.toString(), params.toArray());
	}

	/**
	 * Returns notes with situation code '1' that have both a number and a key. The date bounds are
	 * inclusive and each is applied only when non-null.
	 */
	@SuppressWarnings("unchecked")
	public List<NotaFiscal> getListNotaFiscalImportacao(LocalDate dtInicial, LocalDate dtFinal) {

		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();

		hql.append(" select nofi from NotaFiscal nofi ");
		hql.append(" where nofi.situacaoNFe = '1' ");
		hql.append(" and nofi.nrNotaFiscal is not null ");
		hql.append(" and nofi.chaveNFe is not null ");

		if (dtInicial != null) {
			hql.append(" and nofi.dtEmissao >= :dtInicial ");
			params.put("dtInicial", dtInicial);
		}

		if (dtFinal != null) {
			hql.append(" and nofi.dtEmissao <= :dtFinal ");
			params.put("dtFinal", dtFinal);
		}

		return dao.namedQuery(hql.toString(), params);
	}

	/**
	 * Looks up a note by its number within the company's code; uniqueResult expects at most one
	 * match.
	 */
	@SuppressWarnings("unchecked")
	public NotaFiscal getNotaFiscalByNrEmpresa(String nrNotaFiscal, Empresa empresa) {

		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select nofi from NotaFiscal nofi ");
		hql.append(" inner join nofi.empresa empr ");
		hql.append(" where nofi.nrNotaFiscal = ? ");
		hql.append(" and empr.cdEmpresa = ? ");
		params.add(nrNotaFiscal);
		params.add(empresa.getCdEmpresa());

		return (NotaFiscal) dao.uniqueResult(hql.toString(), params.toArray());
	}

	/**
	 * A null argument does nothing. The note is reloaded by id, so the situation check uses the
	 * stored value. APROVADA and CANCELADA notes raise BusinessRuleException, and any other note
	 * is deleted together with its transport record.
	 */
	public void deleteNfe(NotaFiscalEntrada notaFiscalEntrada) {
		if (notaFiscalEntrada != null) {

			NotaFiscal notaFiscalLoad = getNotaFiscalSemInitialize(notaFiscalEntrada.getIdNotaFiscal());

			if (SituacaoNFe.APROVADA.equals(notaFiscalLoad.getSituacaoNFe())
					|| SituacaoNFe.CANCELADA.equals(notaFiscalLoad.getSituacaoNFe())) {
				throw new BusinessRuleException("Nao e possivel excluir NFe aprovada ou cancelada.", false);
			} else {
				deleteOld(notaFiscalLoad);
			}

		}
	}

	/**
	 * Returns the id of the correction letter for this note, version and company, or 0 when there
	 * is none.
	 */
	public Integer returnOldValue(Empresa empresa, Integer idNotaFiscal, Integer nrVersao) {

		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select ccnf.idCartaCorrecao ");
		hql.append("from CartaCorrecaoNfe ccnf ");
		hql.append("inner join ccnf.notaFiscal nofi ");
		hql.append("inner join ccnf.empresa empr ");
		hql.append("where nofi.idNotaFiscal = ? ");
		hql.append("and ccnf.nrVersaoCartaCorrecao = ? ");
		hql.append("and empr.cdEmpresa = ? ");

		params.add(idNotaFiscal);
		params.add(nrVersao);
		params.add(empresa.getCdEmpresa());

		Integer uniqueResult = (Integer) dao.uniqueResult(hql.toString(), params.toArray());
		if (uniqueResult == null) {
			uniqueResult = 0;
		}
		return uniqueResult;
	}

	/**
	 * Returns the email of the emitting person on the note that has this access key.
	 */
	public String getTxEmailNotaCliente(String chaveNFe) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select pess.txEmail ");
		hql.append("from NotaFiscal nofi ");
		hql.append("inner join nofi.pessoaEmitente pess ");
		hql.append("where nofi.chaveNFe = ?");
		params.add(chaveNFe);

		String txEmail = (String) dao.uniqueResult(hql.toString(), params.toArray());

		return txEmail;
	}

	/**
	 * Reads the exit note through the customer note's id instead of the customer note's loaded
	 * field.
	 */
	public NotaFiscalSaida getNotaFiscalSaidaByNotaCliente(NotaCliente notaCliente) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select nofi.notaFiscalSaida               ");
		hql.append(" from NotaCliente nofi                     ");
		hql.append(" where nofi.idNotaCliente = ?              ");
		params.add(notaCliente.getIdNotaCliente());

		return (NotaFiscalSaida) dao.uniqueResult(hql.toString(), params.toArray());

	}

	/**
	 * dao.load gives a reference, and load then initializes the associations the callers need.
	 */
	public NotaFiscal get(Integer idNotaFiscal) {
		NotaFiscal notaFiscal = dao.load(NotaFiscal.class, idNotaFiscal);
		return this.load(notaFiscal);
	}

	/**
	 * Initializes the text, species, the company's country through its city and federative unit,
	 * the financial event and its destination account, the payment condition with each
	 * installment, and the emitter. The note, its company, city and federative unit are
	 * dereferenced, so none of them may be null.
	 */
	private NotaFiscal load(NotaFiscal notaFiscal) {
		this.dao.initialize(notaFiscal);
		this.dao.initialize(notaFiscal.getTextoGeral());
		this.dao.initialize(notaFiscal.getEspecieNotaFiscal());
		this.dao.initialize(notaFiscal.getEmpresa().getCidade().getUnidadeFederativa().getPais());
		this.dao.initialize(notaFiscal.getEventoFinanceiro());
		if (notaFiscal.getEventoFinanceiro() != null) {
			this.dao.initialize(notaFiscal.getEventoFinanceiro().getContaFluxoDestino());
		}
		CondicaoPagamento condicaoPagamento = notaFiscal.getCondicaoPagamento();
		if (condicaoPagamento != null) {
			this.dao.initialize(condicaoPagamento);
			if (condicaoPagamento.getParcelasCondicoesPagtos() != null) {
				for (ParcelaCondicaoPagto parcelaCondicaoPagto : condicaoPagamento.getParcelasCondicoesPagtos()) {
					dao.initialize(parcelaCondicaoPagto);
				}
			}
		}

		this.dao.initialize(notaFiscal.getPessoaEmitente());

		return notaFiscal;
	}

	public NotaFiscal query(Integer idNotaFiscal) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select nofi               ");
		hql.append(" from NotaFiscal nofi                     ");
		hql.append(" where nofi.idNotaFiscal = ?              ");
		params.add(idNotaFiscal);

		NotaFiscal uniqueResult = (NotaFiscal) dao.uniqueResult(hql.toString(), params.toArray());
		return this.load(uniqueResult);

	}

	/**
	 * Fetches with dao.get and initializes no associations.
	 */
	public NotaFiscal loadSemInitialize(Integer idNotaFiscal) {
		return dao.get(NotaFiscal.class, idNotaFiscal);
	}

	/**
	 * Reads the cancelled XML for the key through an NFeReader built from the given company's
	 * parameters.
	 */
	public XmlCanceladoDTO getXmlCancelado(String chaveNFe, Integer cdEmpresa) throws IOException {
		ParametroNFe parametroNFe = parametroNFeBO.get(cdEmpresa);
		NFeReader reader = new NFeReader(parametroNFe);
		return reader.getXmlCancelado(chaveNFe);
	}

}
