/*
 * Rejects a report, finished or in progress, whose operators name a person more than once, with
 * the leader counted as well. Both public validar methods collect the people from the report's
 * person rows and pass them with the leader to one private check, which returns true or throws.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.ErrorCode;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoPessoa;
import com.belrifen.antara.industrial.controleproducao.domain.InformePessoa;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public class InformeOperadorValidation {

	public boolean validar(Informe informe) {
		List<Pessoa> demaisOperadores = new ArrayList<>();
		for (InformePessoa operador : informe.getInformesPessoas()) {
			demaisOperadores.add(operador.getPessoa());
		}
		return validar(informe.getPessoa(), demaisOperadores);
	}

	public boolean validar(InformeAberto informeAberto) {
		List<Pessoa> demaisOperadores = new ArrayList<>();
		for (InformeAbertoPessoa operador : informeAberto.getInformesAbertosPessoas()) {
			demaisOperadores.add(operador.getPessoa());
		}
		return validar(informeAberto.getOperadorLider(), demaisOperadores);
	}

	/**
	 * Never returns false: an empty list passes at once, and a repeated cdPessoa throws
	 * BusinessRuleException IN-2001. For example, with leader 10 and others 12 and 10, adding 12
	 * succeeds, adding 10 fails, and the message names that second operator.
	 */
	private boolean validar(Pessoa operadorLider, List<Pessoa> demaisOperadores) {
		if (CollectionUtils.isEmpty(demaisOperadores)) {
			return true;
		}
		Set<Integer> cdsOperadores = new HashSet<>();
		// A null leader is skipped, so only the other operators are compared with each other.
		if (operadorLider != null) {
			cdsOperadores.add(operadorLider.getCdPessoa());
		}
		for (Pessoa operador : demaisOperadores) {
			if (!cdsOperadores.add(operador.getCdPessoa())) {
				I18nMessage message = I18nMessage.create().concatI18n("OPERADOR_X_INFORMADO_EM_DUPLICIDADE").with(operador.getNmFantasia()).end();
				throw new BusinessRuleException(ErrorCode.create("IN-2001"), message);
			}
		}
		return true;
	}
}
