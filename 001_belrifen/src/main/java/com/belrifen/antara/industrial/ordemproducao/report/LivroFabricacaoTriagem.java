/*
 * Report facade whose only logic reads its parameter from ParametroReport through
 * getReportLivroFabricacaoTriagem. Everything else is inherited.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.geral.bo.AbstractReportFacade;
import com.belrifen.antara.geral.domain.ParametroReport;

public class LivroFabricacaoTriagem extends AbstractReportFacade {
	
	 @Override
	 public String getParametro(ParametroReport parametroReport ){
	        return parametroReport.getReportLivroFabricacaoTriagem();
	    }
	  
	}
