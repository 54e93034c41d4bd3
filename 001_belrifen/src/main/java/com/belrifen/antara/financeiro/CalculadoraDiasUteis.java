/*
 * Moves a due date forward to a business day. A weekend date becomes the next Monday unless the
 * company's financial parameter allows weekend payment. A holiday is pushed one day and checked
 * again. The overload with plusDays adjusts the date, adds the days and adjusts the result once
 * more, and it treats a null offset as zero.
 */
package com.belrifen.antara.financeiro;

import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.geral.bo.FeriadoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

@AntaraService
public class CalculadoraDiasUteis {
	
	@Resource(name="FeriadoBO")
	protected FeriadoBO feriadoBO;
	
	@Resource(name="ParametroFinanceiroBO")
	protected ParametroFinanceiroBO parametroFinanceiroBO;
	
	public LocalDate retornaProximaDataUtil(LocalDate dtVencimento , Empresa empresa) {
		
		LocalDate proximaDataUtil = retornaProximoDia(dtVencimento, empresa);
		if (verificaFeriado(proximaDataUtil, empresa)) {
			// Recursing applies the weekend rule again, so with weekend payment off a Friday
			// holiday goes to Saturday and then to Monday; recursion stops only at a date that is
			// not a holiday.
			return retornaProximaDataUtil(proximaDataUtil.plusDays(1), empresa);
		}
		
		return proximaDataUtil;
	}

	private boolean verificaFeriado(LocalDate proximaDataUtil, Empresa empresa) {
		return feriadoBO.isFeriado(proximaDataUtil, empresa, "A", "B");
	}
	 
    private LocalDate retornaProximoDia(LocalDate dtVencimento, Empresa empresa) {

        String dmPagamentoSabadoDomingo = parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa())
                .getDmPagamentoSabadoDomingo();

        if (!"S".equals(dmPagamentoSabadoDomingo) && (dtVencimento.getDayOfWeek() == DateTimeConstants.SUNDAY
                || dtVencimento.getDayOfWeek() == DateTimeConstants.SATURDAY)) {
            // Joda weeks start on Monday, so one week ahead and then Monday lands on the Monday
            // right after the Saturday or Sunday.
            return dtVencimento.plusWeeks(1).withDayOfWeek(DateTimeConstants.MONDAY);
        }

        return dtVencimento;
    }
    
    public LocalDate retornaProximaDataUtil(LocalDate dtVencimento, Empresa empresa, Integer plusDays) {

        if (plusDays == null) {
            plusDays = 0;
        }

        // Example: a plain Friday with plusDays 1 stays Friday, becomes Saturday, and the outer
        // call moves it to Monday.
        return retornaProximaDataUtil(
                retornaProximaDataUtil(dtVencimento, empresa).plusDays(plusDays), empresa);
    }
}
