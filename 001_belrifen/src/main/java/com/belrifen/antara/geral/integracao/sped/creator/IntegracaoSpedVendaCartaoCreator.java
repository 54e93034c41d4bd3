/*
 * Builds a VendaCartao from one split SPED record (args) and assigns integration identifiers for
 * it. createObject first looks for an earlier IntegracaoSped with the same register, origin
 * identifier and company. It reuses that record's VendaCartao through the DAO, or starts a new
 * one, and then overwrites its fields from args. getIdentificador hands out ids from a
 * per-instance counter that only moves upward, so ids from one instance never repeat. groupResult
 * later copies each integration's identifier back onto its VendaCartao as the entity id.
 */
package com.belrifen.antara.geral.integracao.sped.creator;

import com.belrifen.antara.enums.TipoMovimentoVenda;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.financeiro.receber.domain.VendaCartao;
import com.belrifen.antara.geral.integracao.sped.IntegracaoSped;
import com.belrifen.antara.geral.integracao.sped.VendaCartaoDAO;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.system.XMLBusinessFactory;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class IntegracaoSpedVendaCartaoCreator extends AbstractIntegracaoSpedCreator {
	/**
	 * The DAO is fetched by bean name when the creator is constructed and serves both entity
	 * loading and id validation.
	 */
	private VendaCartaoDAO vendaCartaoDAO = (VendaCartaoDAO) XMLBusinessFactory.create("vendaCartaoDAOImpl");
	/**
	 * Next candidate id; it stays null until the first getNextId call seeds it from the DAO.
	 */
	private Integer idVendaCartao;
	
	@Override
	protected String getIdentificador(String...args) {
		// args are ignored, and each call uses up one id from the counter.
		return getNextId(true).toString();
	}

	@Override
	protected String getIdentificadorOrigem(String...args) {
		// The numeric parse only serves the zero check below; a non-numeric value such as "ABC"
		// leaves longValue null and is still accepted.
		String identificador = super.getIdentificadorOrigem(args);
		Long longValue = null;
		try {
			longValue = Long.parseLong(identificador);
		} catch (Exception e) {
		}
		// Rejects blank values and any value that parses to zero, so "0" and "000" both fail.
		if (StringUtils.isBlank(identificador) || (longValue != null && longValue == 0L)) {
			Message message = I18nMessage.create()
					.concatI18n("E_NECESSARIO_INFORMAR")
					.concat(" ")
					.concatI18n("CODIGO_ORIGEM");
			message.concat(": " + identificador);
			throw new BusinessRuntimeInternationalizedException(message.end());
		}
		return identificador;
	}

	@Override
	public VendaCartao createObject(IntegracaoSped integracaoSped, String...args) {
		// getIdentificadorOrigem runs first and throws on a blank or zero origin, before any
		// entity is touched.
		IntegracaoSped tempSped = integracaoUtils.getIntegracao(integracaoSped.getRegistroSped(), getIdentificadorOrigem(args), integracaoSped.getEmpresa());
		// The stored identifier of the earlier integration must parse as an int, because it is
		// used as the VendaCartao key.
		VendaCartao vendaCartao = (tempSped == null ? new VendaCartao() : vendaCartaoDAO.get(Integer.parseInt(tempSped.getIdentificador())));
		
		// Falls back to a new entity when the DAO returns null for that key.
		vendaCartao = vendaCartao == null ? new VendaCartao() : vendaCartao;
		// Fixed positions in args: [2] card administrator, [3] date as ddMMyyyy, [4] movement
		// type, [5] days of term, [6] sale value; reused entities get all of these overwritten.
		vendaCartao.setPessoaAdministradoraCartao(integracaoUtils.getAdministradoraCartao(args[2]));
		// Must follow the administrator assignment, because the representative is resolved from
		// that administrator's pessoa.
		vendaCartao.setRepresentante(integracaoUtils.getRepresentante(vendaCartao.getPessoaAdministradoraCartao().getPessoa(), true));
		vendaCartao.setDtMovimento(DateUtils.parseLocalDate(args[3], "ddMMyyyy"));
		vendaCartao.setDmMovimento(TipoMovimentoVenda.value(args[4]));
		vendaCartao.setNrDiasPrazo(Integer.parseInt(args[5]));
		vendaCartao.setVlVenda(DecimalUtil.parseDouble(args[6]));
		vendaCartao.setEmpresa(integracaoSped.getEmpresa());
		// Must follow setEmpresa, because the economic index is looked up for the company just
		// set.
		vendaCartao.setIndiceEconomico(integracaoUtils.getIndiceEmpresa(vendaCartao.getEmpresa()));
		vendaCartao.setUsuarioStamp("integracaoSped");
				
		return vendaCartao;
	}

	@Override
	public List<IntegracaoSped> groupResult(List<IntegracaoSped> list) {
		for (IntegracaoSped integracaoSped : list) {
			// Entries whose object is not a VendaCartao are left as they are; for the rest the
			// identifier must be numeric.
			if (integracaoSped.getObject() instanceof VendaCartao) {
				((VendaCartao)integracaoSped.getObject()).setIdVendaCartao(Integer.parseInt(integracaoSped.getIdentificador()));
			}
		}
		
		return list;
	}
	
	/**
	 * Seeds the counter once and then advances it past ids the DAO rejects; increment=true returns
	 * the current id and moves past it.
	 */
	private Integer getNextId(boolean increment) {
		if (idVendaCartao == null) {
			idVendaCartao = vendaCartaoDAO.getNextId();
		}

		// Example: with the counter at 10 and ids 10 and 11 rejected, the loop stops at 12.
		while (!vendaCartaoDAO.isIdValid(this.idVendaCartao)) {
			this.idVendaCartao++;
		}
		
		// The post-increment returns 12 and leaves 13 for the next call.
		return (increment ? idVendaCartao++ : idVendaCartao);
	}
}
