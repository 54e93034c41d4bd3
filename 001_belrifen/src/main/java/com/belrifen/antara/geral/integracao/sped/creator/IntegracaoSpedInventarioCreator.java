/*
 * Builds imported stock-inventory movements from inventory record rows. If an earlier integration
 * has the same origin identifier, the existing movement is loaded and overwritten; otherwise a new
 * one is made. Record ids come from a counter that starts at the DAO's next id and lives as long
 * as the creator.
 */
package com.belrifen.antara.geral.integracao.sped.creator;

import com.belrifen.antara.enums.TipoPropriedadePosse;
import com.belrifen.antara.enums.TipoRegistroMovimentoEstoque;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.geral.integracao.sped.IntegracaoSped;
import com.belrifen.antara.geral.integracao.sped.MovimentoEstoqueImportadoDAO;
import com.belrifen.antara.geral.integracao.sped.RegistroSpedEnum;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.system.XMLBusinessFactory;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class IntegracaoSpedInventarioCreator extends AbstractIntegracaoSpedCreator{

	private MovimentoEstoqueImportadoDAO inventarioDAO = (MovimentoEstoqueImportadoDAO) XMLBusinessFactory.create("movimentoEstoqueImportadoDAOImpl");
	/**
	 * Stays null until the first id request, then holds the next candidate id across all rows.
	 */
	private Integer idInventario;
	
	@Override
	protected String getIdentificador(String... args) {
		// Each call consumes an id, so calling it twice for one row skips an id.
		return getNextId(true).toString();
	}
	
	@Override
	protected String getIdentificadorOrigem(String... args) {
		// The index is the expected field count minus one. A shorter row gets the product code
		// plus today's date as its origin.
		int index = RegistroSpedEnum.value(args[1]).getLength() - 1;
        if(args.length <= index)
        	return args[2] + new LocalDate();
		String identificador = super.getIdentificadorOrigem(args);
		// An all-zero numeric identifier is replaced by the product code plus the date field. For
		// example, P1 with date field D gives "P1D".
		if(StringUtils.isNumeric(identificador) && Long.parseLong(identificador) == 0L)
			return args[2] + args[11];
		return identificador;
	}
	
	@Override
	public MovimentoEstoqueImportado createObject(IntegracaoSped integracaoSped, String... args) {
		IntegracaoSped tempSped = integracaoUtils.getIntegracao(integracaoSped.getRegistroSped(), 
				getIdentificadorOrigem(args), integracaoSped.getEmpresa());
		MovimentoEstoqueImportado movimento =  tempSped == null 
			? new MovimentoEstoqueImportado()
			: inventarioDAO.get(Integer.parseInt(tempSped.getIdentificador()));
		// A null from the DAO, such as for an id that no longer exists, falls back to a fresh
		// movement.
		movimento = movimento == null ? new MovimentoEstoqueImportado() : movimento;
		movimento.setIdMovimentoEstoqueImportado(Integer.parseInt(integracaoSped.getIdentificador()));
		movimento.setProduto(integracaoUtils.getProduto(args[2], true));
		// A zero quantity, unit value or total value rejects the row through the exception thrown
		// by parseDouble.
		movimento.setQtPrincipal(parseDouble(args[4], "QUANTIDADE"));
		movimento.setVlUnitario(parseDouble(args[5], "VALOR_UNITARIO"));
		movimento.setVlTotal(parseDouble(args[6], "VALOR_TOTAL"));
		movimento.setDmPropriedadePosse(TipoPropriedadePosse.value(args[7]));
		movimento.setProprietario(integracaoUtils.getPessoa(args[8], false));
		movimento.setNmComplemento(args[9]);
		movimento.setContaContabil(integracaoUtils.getContaContabil(args[10], false));
		// A row without the date field is dated today.
		movimento.setDtInventario(args.length > 11 
			? DateUtils.parseLocalDate(args[11], "ddMMyyyy") : new LocalDate());
		movimento.setEmpresa(integracaoSped.getEmpresa());
		movimento.setIndiceEconomico(integracaoUtils.getIndiceEmpresa(movimento.getEmpresa()));
		movimento.setDmTipoRegistro(TipoRegistroMovimentoEstoque.IMPORTADO);
		movimento.setUsuarioStamp("integracaoSped");
		return movimento;
	}

	private Double parseDouble(String value, String field) {
		Double doubleValue = DecimalUtil.parseDouble(value);
		// Only an exact zero is rejected; negative values pass through.
		if(doubleValue == 0d) {
			Message message = I18nMessage.create()
				.concatI18n("MSG_VALOR_MENOR_QUE_ZERO").concat(" - ").concatI18n(field);
			throw new BusinessRuntimeInternationalizedException(message.end());
		}
		return doubleValue;
	}

	/**
	 * Skips ids the DAO rejects before using one. For example, if the DAO's next id is 10 and it
	 * rejects 10, then 11 is returned and the counter moves to 12. With increment false, the id is
	 * returned without moving the counter.
	 */
	private Integer getNextId(boolean increment) {
		if(idInventario == null)
			idInventario = inventarioDAO.getNextId();
		while(!inventarioDAO.isIdValid(idInventario))
			idInventario++;
		return increment ? idInventario++ : idInventario;
	}
	
}
