/*
 * Keeps ControleCargaDiverso records through ControleCargaDiversoDAO, with save as the main path.
 * Save numbers the record, derives gross, tare and net weight and the situação from its events,
 * runs the validations, then persists. Encerrar and reabrir change a record outside that path and
 * save it directly through the DAO: closing adds a gross exit event and sets INATIVO, while
 * reopening clears gross and net, drops the exit event and sets ATIVO. Reads and delete pass
 * straight to the DAO.
 */
package com.belrifen.antara.transporte.portaria.bo;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.TipoPesoControleCargaEvento;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.comprascouro.domain.EfetivacaoPlanoCargaTransferencia;
import com.belrifen.antara.transporte.domain.CargaReportFilter;
import com.belrifen.antara.transporte.domain.ControleCargaDiverso;
import com.belrifen.antara.transporte.domain.ControleCargaDiversoEvento;
import com.belrifen.antara.transporte.domain.ControleCargaDiversoSelectionFilter;
import com.belrifen.antara.transporte.portaria.dao.ControleCargaDiversoDAO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.ValidationHelper;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

@AntaraService
public class ControleCargaDiversoFacadeImpl implements ControleCargaDiversoFacade
{
	@Resource
	protected ControleCargaDiversoDAO controleCargaDiversoDAO;

	@Override
	public ControleCargaDiverso get(Integer idControleCargaDiverso)
	{
		ControleCargaDiverso result = controleCargaDiversoDAO.get(idControleCargaDiverso);

		return result;
	}

	@Override
	public List<ControleCargaDiverso> queryByExample(ControleCargaDiverso example)
	{
		List<ControleCargaDiverso> controlesCargasDiversos = controleCargaDiversoDAO.queryByExample(example);

		return controlesCargasDiversos;
	}

	@Override
	public List<ControleCargaDiverso> queryByExample(ControleCargaDiverso example, LocalDate dtInicial, LocalDate dtFinal)
	{
		return controleCargaDiversoDAO.queryByExample(example, dtInicial, dtFinal);
	}

	@Override
	public synchronized ControleCargaDiverso save(ControleCargaDiverso controleCargaDiverso)
	{
		atualizarNrControleCargaDiverso(controleCargaDiverso);

		atualizarControleCargaDiversoConformeEventos(controleCargaDiverso);

		validate(controleCargaDiverso);

		controleCargaDiversoDAO.save(controleCargaDiverso);

		return controleCargaDiverso;
	}

	/**
	 * Gives the next number per empresa, max + 1, starting at 1 when none exist. An existing record
	 * that already has a number keeps it.
	 */
	protected void atualizarNrControleCargaDiverso(ControleCargaDiverso controleCargaDiverso)
	{
		// A record with an id but no number is numbered here too; with a max of 7 for the empresa,
		// it gets 8.
		if (controleCargaDiverso.getIdControleCargaDiverso() != null && controleCargaDiverso.getNrControleCargaDiverso() != null)
		{
			return;
		}
		Integer nrControleCargaDiversoAtual = controleCargaDiversoDAO.getMaxNrControleCargaDiverso(controleCargaDiverso.getEmpresa());
		if (nrControleCargaDiversoAtual == null)
		{
			nrControleCargaDiversoAtual = 0;
		}
		controleCargaDiverso.setNrControleCargaDiverso(nrControleCargaDiversoAtual + 1);
	}

	/**
	 * Recomputes the weights from scratch on every save. The last BRUTO event gives gross, and the
	 * last event of any other type gives tare, so two gross events and no tare leave net null.
	 * With both set, for example 1500.5 gross and 320.25 tare, net becomes 1180.25 and the record
	 * turns INATIVO; otherwise it is ATIVO and net is null.
	 */
	protected void atualizarControleCargaDiversoConformeEventos(ControleCargaDiverso controleCargaDiverso)
	{
		List<ControleCargaDiversoEvento> eventos = controleCargaDiverso.getEventos();

		Double pesoBruto = null;
		Double pesoTara = null;
		Double pesoLiquido = null;

		if( eventos != null )
		{
			for (ControleCargaDiversoEvento evento : eventos)
			{
				if (evento.getTipoPeso() == TipoPesoControleCargaEvento.BRUTO)
				{
					pesoBruto = evento.getPeso();
				}
				else
				{
					pesoTara = evento.getPeso();
				}
			}
		}

		if (pesoBruto != null && pesoTara != null)
		{
			pesoLiquido = DecimalUtil.subtrair(4, pesoBruto, pesoTara);

			controleCargaDiverso.setSituacaoControleCarga(AtivoInativo.INATIVO);
		}
		else
		{
			controleCargaDiverso.setSituacaoControleCarga(AtivoInativo.ATIVO);
		}

		// Setting all three each time also clears weights left from an earlier save after an event
		// was removed.
		controleCargaDiverso.setPesoBruto(pesoBruto);
		controleCargaDiverso.setPesoTara(pesoTara);
		controleCargaDiverso.setPesoLiquido(pesoLiquido);
	}

	/**
	 * The checks run in this order, and the first failing one throws a BusinessRuleException, so
	 * later rules go unreported.
	 */
	protected void validate(ControleCargaDiverso controleCargaDiverso)
	{
		checkQuantidadeEventos(controleCargaDiverso);
		checkPesos(controleCargaDiverso);
		checkDatas(controleCargaDiverso);
		checkEntradaSaida(controleCargaDiverso);
		checkPreenchimentoNrControleCarga(controleCargaDiverso);
	}

	protected void checkQuantidadeEventos(ControleCargaDiverso controleCargaDiverso)
	{
		if (controleCargaDiverso.getEventos() != null && controleCargaDiverso.getEventos().size() > 2)
		{
			throw new BusinessRuleException("CONTROLE_CARGA_NAO_PODE_POSSUIR_MAIS_DE_DOIS_EVENTOS", true);
		}
	}

	protected void checkPesos(ControleCargaDiverso controleCargaDiverso)
	{
		// Runs only when all three weights are set, which after the recomputation in save means
		// both a gross and a tare event exist.
		if (controleCargaDiverso.getPesoBruto() != null && controleCargaDiverso.getPesoLiquido() != null && controleCargaDiverso.getPesoTara() != null)
		{
			if( controleCargaDiverso.getPesoLiquido() <= 0.000D)
			{
				throw new BusinessRuleException("PESO_LIQUIDO_DEVE_SER_MAIOR_QUE_ZERO", true);
			}

			Double soma = DecimalUtil.somar(4, controleCargaDiverso.getPesoLiquido(), controleCargaDiverso.getPesoTara());

			// The sum of net and tare, e.g. 1180.25 + 320.25, is compared with gross through
			// isValorDiferente, with 0.002 as the tolerance argument.
			if (DecimalUtil.isValorDiferente(soma, controleCargaDiverso.getPesoBruto(), 0.002D))
			{
				throw new BusinessRuleException("PESO_BRUTO_DEVE_SER_IGUAL_SOMA_DE_PESO_LIQUIDO_COM_PESO_TARA", true);
			}
		}
	}

	protected void checkDatas(ControleCargaDiverso controleCargaDiverso)
	{
		List<ControleCargaDiversoEvento> eventos = controleCargaDiverso.getEventos();

		if( eventos != null )
		{
			for (ControleCargaDiversoEvento evento : eventos)
			{
				// An event dated before dtControleCarga is rejected; one at the same moment
				// passes, since only isBefore fails it.
				if (evento.getDtEvento().isBefore(controleCargaDiverso.getDtControleCarga()))
				{
					throw new BusinessRuleException("DATA_DOS_EVENTOS_DEVEM_SER_POSTERIORES_A_DATA_DO_CONTROLE_CARGA", true);
				}
			}
		}
	}

	protected void checkEntradaSaida(ControleCargaDiverso controleCargaDiverso)
	{
		List<ControleCargaDiversoEvento> eventos = controleCargaDiverso.getEventos();

		int entradas = 0;
		int saidas = 0;

		if( eventos != null )
		{
			for (ControleCargaDiversoEvento evento : eventos)
			{
				// Events not flagged as entrada count as saída, so two saída events fail here even
				// though checkQuantidadeEventos allowed two.
				if (evento.isEntrada())
				{
					entradas++;
				}
				else
				{
					saidas++;
				}
			}
		}

		if (entradas > 1)
		{
			throw new BusinessRuleException("CONTROLE_CARGA_NAO_PODE_POSSUIR_MAIS_DE_UM_EVENTO_ENTRADA", true);
		}

		if (saidas > 1)
		{
			throw new BusinessRuleException("CONTROLE_CARGA_NAO_PODE_POSSUIR_MAIS_DE_UM_EVENTO_SAIDA", true);
		}
	}

	/**
	 * Returns true whenever it returns. A null number throws the required-field message built from
	 * the NUMERO text.
	 */
	protected boolean checkPreenchimentoNrControleCarga(ControleCargaDiverso controleCargaDiverso)
	{
		if( controleCargaDiverso.getNrControleCargaDiverso() == null )
		{
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("NUMERO")));
		}

		return true;
	}

	@Override
	public void delete(ControleCargaDiverso controleCargaDiverso)
	{
		controleCargaDiversoDAO.delete(controleCargaDiverso);
	}

	@Override
	public List<ControleCargaDiverso> query(CargaReportFilter filter)
	{
		return controleCargaDiversoDAO.query(filter);
	}

	@Override
	public List<ControleCargaDiverso> query(ControleCargaDiversoSelectionFilter filter)
	{
		return controleCargaDiversoDAO.query(filter);
	}

	@Override
	public void encerrarControleCargaDiverso(EfetivacaoPlanoCargaTransferencia efetivacao)
	{
		ControleCargaDiverso controleCargaDiverso = efetivacao.getControleCargaDiverso();

		if( controleCargaDiverso == null )
		{
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("CONTROLE_CARGA_DIVERSOS")));
		}

		// The efetivação total becomes gross, and net is gross minus the tare already on the
		// record; 2000 total and 500 tare give 1500.
		controleCargaDiverso.setPesoBruto(efetivacao.getPesoTotal());

		Double pesoLiquido = DecimalUtil.subtrair(3, controleCargaDiverso.getPesoBruto(), controleCargaDiverso.getPesoTara());

		controleCargaDiverso.setPesoLiquido(pesoLiquido);

		controleCargaDiverso.setSituacaoControleCarga(AtivoInativo.INATIVO);

		// Records the closing weighing as a gross exit event, stamped with the current time and
		// the efetivação user.
		ControleCargaDiversoEvento evento = new ControleCargaDiversoEvento();
		evento.setControleCargaDiverso(controleCargaDiverso);
		evento.setSentidoEvento(EntradaSaida.SAIDA);
		evento.setBalanca(efetivacao.getBalanca());
		evento.setPeso(efetivacao.getPesoTotal());
		evento.setTipoPeso(TipoPesoControleCargaEvento.BRUTO);
		evento.setUsuarioStamp(efetivacao.getUsuarioStamp());
		evento.setDtEvento(new LocalDateTime());
		controleCargaDiverso.addEvento(evento);

		// Saved directly through the DAO, so the numbering, weight recomputation and validation in
		// save are skipped.
		controleCargaDiversoDAO.save(controleCargaDiverso);
	}

	@Override
	public void reabrirControleCargaDiverso(EfetivacaoPlanoCargaTransferencia efetivacao)
	{
		// Reloads the record by id and puts the loaded instance back into the efetivação, which
		// afterwards refers to it.
		efetivacao.setControleCargaDiverso(controleCargaDiversoDAO.get(efetivacao.getControleCargaDiverso().getIdControleCargaDiverso()));

		ControleCargaDiverso controleCargaDiverso = efetivacao.getControleCargaDiverso();

		// Tare is kept; only the weights set when closing are cleared.
		controleCargaDiverso.setPesoBruto(null);
		controleCargaDiverso.setPesoLiquido(null);

		controleCargaDiverso.setSituacaoControleCarga(AtivoInativo.ATIVO);

		// Removing the exit event keeps a later closing or save from meeting two saída events,
		// which checkEntradaSaida rejects.
		ControleCargaDiversoEvento eventoSaida = controleCargaDiverso.getEventoSaida();
		if (eventoSaida != null)
		{
			controleCargaDiverso.getEventos().remove(eventoSaida);
		}

		controleCargaDiversoDAO.save(controleCargaDiverso);
	}
}
