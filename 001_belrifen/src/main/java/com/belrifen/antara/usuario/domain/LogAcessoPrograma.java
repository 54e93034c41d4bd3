/*
 * A plain record of one program access: its Empresa, Programa and UsuarioAntara, the dtAcesso and
 * dtAcessoFim dates, dmTpAcesso, the host address and session id, plus dataStamp and usuarioStamp.
 * Unlike the mail beans in this package, it has no change listeners and does not implement
 * Serializable; every setter just assigns its field. toString prints only the scalar fields and
 * leaves out the three associated objects.
 */
package com.belrifen.antara.usuario.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.util.Date;

public class LogAcessoPrograma
{
    /**
     * Stays null until assigned, because the no-argument constructor sets nothing.
     */
    private Integer idLogAcessoPrograma;

    private Empresa empresa;

    private Programa programa;

    private UsuarioAntara usuario;

    private Date dtAcesso;
    /**
     * Independent of dtAcesso: nothing here checks that it is later, and it stays null until
     * setDtAcessoFim is called.
     */
    private Date dtAcessoFim;
    private String dmTpAcesso;
    private Date dataStamp;
    private String hostAddress;
    private String sessionId;
    private String usuarioStamp;


    /**
     * Leaves every field null; callers fill in the record through the setters.
     */
    public LogAcessoPrograma()
    {
    }

    public Date getDtAcesso()
    {
        return dtAcesso;
    }

    /**
     * Stores the given Date reference itself, so later changes to that Date object also show
     * through getDtAcesso.
     */
    public void setDtAcesso(Date dataAcesso)
    {
        this.dtAcesso = dataAcesso;
    }

    public Date getDtAcessoFim()
    {
        return dtAcessoFim;
    }

    public void setDtAcessoFim(Date dataAcessoFim)
    {
        this.dtAcessoFim = dataAcessoFim;
    }

    public Date getDataStamp()
    {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp)
    {
        this.dataStamp = dataStamp;
    }

    public Empresa getEmpresa()
    {
        return empresa;
    }

    public void setEmpresa(Empresa empresa)
    {
        this.empresa = empresa;
    }

    public Integer getIdLogAcessoPrograma()
    {
        return idLogAcessoPrograma;
    }

    public void setIdLogAcessoPrograma(Integer idLogAcessoPrograma)
    {
        this.idLogAcessoPrograma = idLogAcessoPrograma;
    }

    public Programa getPrograma()
    {
        return programa;
    }

    public void setPrograma(Programa programa)
    {
        this.programa = programa;
    }


    public String getDmTpAcesso()
    {
        return dmTpAcesso;
    }

    public void setDmTpAcesso(String tipoAcesso)
    {
        this.dmTpAcesso = tipoAcesso;
    }

    public UsuarioAntara getUsuario()
    {
        return usuario;
    }

    public void setUsuario(UsuarioAntara usuario)
    {
        this.usuario = usuario;
    }

    public String getHostAddress()
    {
        return hostAddress;
    }

    public void setHostAddress(String hostAddress)
    {
        this.hostAddress = hostAddress;
    }

    public String getSessionId()
    {
        return sessionId;
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    public String getUsuarioStamp()
    {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp)
    {
        this.usuarioStamp = usuarioStamp;
    }

    /**
     * Prints the id, both access dates, dmTpAcesso, hostAddress, sessionId and the two stamps,
     * with null fields printed as "null". Empresa, Programa and UsuarioAntara are left out, so
     * logging an instance never calls their toString.
     */
    @Override
    public String toString(){
        StringBuffer buffer = new StringBuffer();
        buffer.append("[LogAcessoPrograma:");
        buffer.append(" idLogAcessoPrograma: ");
        buffer.append(idLogAcessoPrograma);
        buffer.append(" dtAcesso: ");
        buffer.append(dtAcesso);
        buffer.append(" dtAcessoFim: ");
        buffer.append(dtAcessoFim);
        buffer.append(" dmTpAcesso: ");
        buffer.append(dmTpAcesso);
        buffer.append(" hostAddress: ");
        buffer.append(hostAddress);
        buffer.append(" sessionId: ");
        buffer.append(sessionId);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
