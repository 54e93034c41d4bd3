/*
 * Builds a UsuarioProgramaDTO from a user name, a program code and a program class name. The
 * two-argument form passes a null program code to the three-argument one, so both set the same
 * three fields.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.geral.domain.UsuarioProgramaDTO;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class UsuarioProgramaDTOService {

    public UsuarioProgramaDTO createUsuarioProgramaDTO(String nmUsuario, String cdPrograma, String programClassName) {
        UsuarioProgramaDTO usuarioProgramaDTO = new UsuarioProgramaDTO();
        usuarioProgramaDTO.setCdPrograma(cdPrograma);
        usuarioProgramaDTO.setNmUsuario(nmUsuario);
        usuarioProgramaDTO.setProgramClassName(programClassName);
        return usuarioProgramaDTO;
    }

    public UsuarioProgramaDTO createUsuarioProgramaDTO(String nmUsuario, String programClassName) {
        UsuarioProgramaDTO usuarioProgramaDTO = createUsuarioProgramaDTO(nmUsuario, null, programClassName);
        return usuarioProgramaDTO;
    }

}
