<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>

<%@ taglib uri="http://liferay.com/tld/aui" prefix="aui" %><%@
taglib uri="http://liferay.com/tld/portlet" prefix="liferay-portlet" %><%@
taglib uri="http://liferay.com/tld/ui" prefix="liferay-ui" %>

<%@ page import="br.com.mimeria.portlet.structure.facet.display.context.StructureFacetDisplayContext" %><%@
page import="com.liferay.portal.kernel.util.Constants" %><%@
page import="com.liferay.portal.kernel.util.KeyValuePair" %>

<portlet:defineObjects />

<%
StructureFacetDisplayContext structureFacetDisplayContext = new StructureFacetDisplayContext(request);
%>
