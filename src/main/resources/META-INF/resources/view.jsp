<%@ include file="/init.jsp" %>

<ul>

	<%
	for (KeyValuePair keyValuePair : structureFacetDisplayContext.getCurrentStructureNames()) {
	%>

		<li><%= keyValuePair.getValue() %></li>

	<%
	}
	%>

</ul>
