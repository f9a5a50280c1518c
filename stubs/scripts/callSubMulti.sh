#!/bin/bash
# Stand-in for the media host's callSubMulti.sh (MediaHelper.multi with a command): arguments
# INCLUDE FUNCTION PARAMETERFILE [FAIL]. Calls the include's function once for each line of the
# parameter file, the line's words as its arguments, and reports in the parameter file as run_list
# (runner.inc) says.
. "$(dirname "${BASH_SOURCE[0]}")/runner.inc"
[ $# -eq 3 ] || [ $# -eq 4 -a "$4" = FAIL ] || exit $ERR_ARGS
inc=$(include_path "$1") || exit $ERR_SOURCEFILE
. "$inc"
declare -F "$2" > /dev/null || exit $ERR_ARGS
run_list "$3" "$4" "$2"
