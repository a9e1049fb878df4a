package unnamed

/**
 * The body type the seven `network/webservice/recipes/Empty*ResultType` tokens name as their type
 * argument; no caller reads a member of it.
 */
class ResultBody
