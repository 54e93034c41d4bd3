/*
 * Looks up a person by code through PessoaBO and copies the code, trade name and legal name into a
 * new PessoaRequestDTO.
 */
package com.belrifen.antara.android.service;

import com.belrifen.antara.android.domain.PessoaRequestDTO;
import com.belrifen.antara.geral.bo.PessoaBO;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.system.request.JsonWebService;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
@JsonWebService
public class PessoaRequestService {

	@Resource
	private PessoaBO pessoaBO;

	public PessoaRequestDTO getDTO(Integer cdPessoa) {
		Pessoa pessoa = pessoaBO.getPessoaByCd(cdPessoa);
		if (pessoa != null) {
			PessoaRequestDTO dto = new PessoaRequestDTO();
			dto.setCdPessoa(cdPessoa);
			dto.setNmFantasia(pessoa.getNmFantasia());
			dto.setNmRazaoSocial(pessoa.getNmRazaoSocial());
			return dto;
		}
		// An unknown code returns null, not an empty DTO.
		return null;
	}

}
